/*
 * Backs a ListView with a list of SearchItem entries, one plain text row per entry showing its
 * title. Observers the list registers go into the public observable instead of BaseAdapter's own.
 * The items and query fields are public, so other code can swap them before announcing the change.
 */
package app.search.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.search.core.SearchItem;

/**
 * Rows of a picker: one title per entry. The filter replaces items and query, then calls
 * observable.notifyChanged() so the list shows the new rows.
 */
public class SearchListAdapter<T extends SearchItem> extends BaseAdapter {
    /**
     * Registration is redirected here, so BaseAdapter's notifyDataSetChanged reaches no observers;
     * changes must be announced through this observable.
     */
    public final DataSetObservable observable = new DataSetObservable();
    public ArrayList<T> items;
    public String query = "";

    public SearchListAdapter(ArrayList<T> items) {
        this.items = items;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an entry once the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView row = (TextView) (view != null ? view : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(items.get(position).getTitle());
        return row;
    }
}
