/*
 * Builds a full-screen picker dialog in code and wires a search box to a Filter and a list to an
 * adapter. The adapter, result listener and filter may be passed in; any left null is created in
 * onCreate in that order, because the default listener needs the search box and the default filter
 * needs the listener. Each edit runs the filter on the whole box text. A tap passes the adapter's
 * item at that position, which after filtering is the filtered entry, to the picker's listener.
 */
package app.search.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.search.ItemPickerDialog;
import app.search.SearchBinding;
import app.search.SearchFilter;
import app.search.adapter.SearchListAdapter;

/**
 * The picker dialog itself: a title, a search box and the list of entries. Typing filters the list
 * by title; tapping an entry hands it to the picker's listener, which dismisses the dialog.
 */
public class ListDialogHandle<T extends SearchItem> extends Dialog {
    public ArrayList<T> items;
    public Filter filter;
    public BaseAdapter listAdapter;
    public FilterResultListener filterResultListener;

    public ListDialogHandle(Context context, ArrayList<T> items, Filter filter, BaseAdapter listAdapter,
                            FilterResultListener filterResultListener) {
        super(context);
        this.items = items;
        this.filter = filter;
        this.listAdapter = listAdapter;
        this.filterResultListener = filterResultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title, hint and listener are kept by ItemPickerDialog, the only kind of picker.
        final ItemPickerDialog<T> picker = (ItemPickerDialog<T>) this;
        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is in pixels, while the title size below is in sp.
        root.setPadding(24, 24, 24, 24);
        TextView title = new TextView(getContext());
        title.setText(picker.title);
        title.setTextSize(18);
        root.addView(title);
        final EditText searchBox = new EditText(getContext());
        searchBox.setHint(picker.hint);
        searchBox.setSingleLine(true);
        root.addView(searchBox);
        ListView list = new ListView(getContext());
        // Height 0 with weight 1 lets the list take all the space left below the title and the
        // search box.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (listAdapter == null) listAdapter = new SearchListAdapter<T>(items);
        if (filterResultListener == null) filterResultListener = new SearchBinding(picker, searchBox);
        if (filter == null) filter = new SearchFilter<T>(items, filterResultListener, false, 0);
        list.setAdapter(listAdapter);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filter.filter runs the work on a background thread and publishes on the main
                // thread; each call cancels requests not yet run, so fast typing ends on the last
                // text.
                filter.filter(s.toString());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the adapter's current, possibly filtered, rows, not the
                // original items list.
                picker.listener.onItemSelected(ListDialogHandle.this, (T) listAdapter.getItem(position), position);
            }
        });
    }
}
