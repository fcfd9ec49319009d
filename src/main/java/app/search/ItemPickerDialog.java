/*
 * Search dialog handle that keeps a title, hint text and item listener beside the list and filter
 * handed to ListDialogHandle; the superclass call gets null for its two trailing arguments.
 */
package app.search;

import android.content.Context;
import android.widget.Filter;

import java.util.ArrayList;

import app.search.core.ListDialogHandle;
import app.search.core.ListItemListener;
import app.search.core.SearchItem;

public class ItemPickerDialog<T extends SearchItem> extends ListDialogHandle<T> {
    public String hint;
    public String title;
    public ListItemListener<T> listener;

    public ItemPickerDialog(
            Context context, String title, String hint, Filter filter,
            ArrayList<T> list, ListItemListener<T> listener) {
        super(context, list, filter, null, null);
        this.title = title;
        this.hint = hint;
        this.listener = listener;
    }
}
