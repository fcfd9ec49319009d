package app.search.core;

/**
 * Told which entry the user tapped in a picker, with the dialog so it can be dismissed.
 */
public interface ListItemListener<T> {
    void onItemSelected(ListDialogHandle dialog, T item, int position);
}
