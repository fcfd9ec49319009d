package app.search;

import java.util.ArrayList;
import java.util.List;

import app.search.adapter.SearchListAdapter;
import app.search.core.BaseFilter;
import app.search.core.FilterResultListener;
import app.search.core.SearchItem;

/**
 * Filters items by title: a plain substring match, or optionally a fuzzy match based on the
 * longest common subsequence with the query.
 */
public class SearchFilter<T extends SearchItem> extends BaseFilter {
    public boolean fuzzy;
    public final float threshold;

    public ArrayList<T> items;

    public FilterResultListener binding;

    public SearchFilter(List<T> sourceItems, FilterResultListener binding, boolean fuzzy, float threshold) {
        this.binding = binding;
        this.fuzzy = fuzzy;
        this.threshold = threshold;
        this.items = new ArrayList<>();
        synchronized (this) {
            this.items.addAll(sourceItems);
        }
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        // The query is lower-cased so the substring and fuzzy tests ignore case. A null query
        // (Filter passes it on as null) lists every item, as an empty one does.
        if (charSequence != null) charSequence = charSequence.toString().toLowerCase();
        FilterResults result = new FilterResults();
        if (charSequence != null && charSequence.length() > 0) {
            ArrayList<T> filtered = new ArrayList<>();
            for (T item : items) {
                // Fuzzy example: with threshold 0.5 and a 5-char title, the common subsequence
                // must be longer than 2.5, so at least 3 chars.
                if (item.getTitle().toLowerCase().contains(charSequence) ||
                        (fuzzy && LongestCommonSubsequence.longestCommonSubsequence(
                                item.getTitle().toLowerCase(), (String) charSequence).length() >
                                item.getTitle().length() * threshold))
                    filtered.add(item);
            }
            result.count = filtered.size();
            result.values = filtered;
        } else {
            synchronized (this) {
                // An empty query returns the items list itself, not a copy.
                result.values = items;
                result.count = items.size();
            }
        }
        return result;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults filterResults) {
        // Assumes values is the ArrayList built in performFiltering.
        ArrayList<T> results = (ArrayList<T>) filterResults.values;
        // hand the results and the current query to the dialog's list adapter
        SearchBinding searchBinding = (SearchBinding) binding;
        SearchListAdapter listAdapter = (SearchListAdapter) searchBinding.dialog.listAdapter;
        listAdapter.query = searchBinding.input.getText().toString();
        listAdapter.items = results;
        listAdapter.observable.notifyChanged();
    }

}
