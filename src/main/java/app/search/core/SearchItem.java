package app.search.core;

/**
 * An entry a picker can list: its title is what the row shows and what the search box matches.
 */
public interface SearchItem {
    String getTitle();
}
