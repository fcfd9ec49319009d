/*
 * Pairs an item picker dialog with the text field holding its query, both kept as final fields for
 * filter results to use.
 */
package app.search;

import android.widget.EditText;

import app.search.core.FilterResultListener;

public class SearchBinding implements FilterResultListener {
    public final ItemPickerDialog dialog;
    public final EditText input;

    public SearchBinding(ItemPickerDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }
}
