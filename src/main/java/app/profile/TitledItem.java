package app.profile;

/**
 * Item holding an id, a title and an icon.
 */
public class TitledItem implements app.search.core.SearchItem {

    /**
     * Fields are public and mutable; nothing checks them for null.
     */
    public String id, title, icon;

    public TitledItem(String id, String title, String icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
