/*
 * Shows a flat list of rows in a RecyclerView: each HEADER item is followed by its child items up
 * to the next header. Only the headers and the children of expanded headers are shown.
 * visibleItems holds the shown rows and visibleIndices maps each shown position to its index in
 * items, so the two lists must always change together. expandedStates records expanded headers by
 * their items index. A click on a header row inserts its children right after it or removes them,
 * and each change is reported as a range so the rows animate in place.
 */
package app.lanvomex.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableAdapter<T extends ExpandableAdapter.Item> extends RecyclerView.Adapter<ExpandableAdapter.BaseHolder> {

    public List<T> items = new ArrayList<>();
    public List<T> visibleItems = new ArrayList<>();
    public List<Integer> visibleIndices = new ArrayList<>();
    public SparseIntArray expandedStates = new SparseIntArray();
    public Context context;

    /**
     * Removes the children of the expanded header at visible position pos, counting one per
     * non-header item that follows it in items. Every removal is at pos + 1 because the next child
     * slides into that slot. For example, with items [H, a, b, H] and H at pos 0, two rows go and
     * range (1, 2) is reported. With notify set, the header row is rebound so a subclass can
     * redraw its arrow; the click handler passes false because it animates the arrow itself.
     */
    public void collapse(int pos, boolean notify) {
        // find how many visible items to remove
        int childCount = 0;
        for (int j = visibleIndices.get(pos) + 1; j < items.size(); j++) {
            if (items.get(j).viewType != Item.HEADER) {
                childCount++;

                visibleItems.remove(pos + 1);
                visibleIndices.remove(pos + 1);
            } else {
                break;
            }
        }

        // notify range removed
        notifyItemRangeRemoved(pos + 1, childCount);

        // update the state
        int i = visibleIndices.get(pos);
        expandedStates.delete(i);

        if (notify) {
            // notify header changed
            notifyItemRangeChanged(pos, 1);
        }
    }

    public ExpandableAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return visibleItems == null ? 0 : visibleItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the current visible position, so a row's id changes when rows are inserted or
        // removed above it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).viewType;
    }

    public boolean isExpanded(int pos) {
        // A key is present only while its header is expanded, and absent keys return -1.
        return expandedStates.get(visibleIndices.get(pos), -1) >=0;
    }

    public static class Item {
        public static final int HEADER = 1000;

        public int viewType;
        public Item(int viewType) {
            this.viewType = viewType;
        }

    }

    public class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * With value 1, expanding one header collapses every other expanded header; any other value
     * lets several stay open.
     */
    public int expandMode;

    public class HeaderHolder extends BaseHolder {
        public ImageView arrow;

        public HeaderHolder(View itemView, ImageView arrow) {
            super(itemView);

            this.arrow = arrow;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExpandableAdapter adapter = getAdapter();
                    int pos = getAdapterPosition();
                    // change true means the header is being expanded, so the arrow turns to 90
                    // degrees; collapsing turns it back to 0.
                    boolean change = true;

                    // either expand or collapse
                    if (adapter.isExpanded(pos)) {
                        change = false;
                        adapter.collapse(pos, false);
                    } else {
                        // expand immediate children
                        int i = (Integer) adapter.visibleIndices.get(pos);
                        int childCount = 0;
                        for (int j = i + 1; j < adapter.items.size(); j++) {
                            if (((Item) adapter.items.get(j)).viewType != Item.HEADER) {
                                childCount++;

                                // Inserting at pos + childCount keeps the children in their items order
                                // directly after the header.
                                adapter.visibleItems.add(pos + childCount, adapter.items.get(j));
                                adapter.visibleIndices.add(pos + childCount, j);
                            } else {
                                break;
                            }
                        }

                        //notify range inserted
                       adapter.notifyItemRangeInserted(pos + 1, childCount);

                        // map position to index in items list
                        i = (Integer) adapter.visibleIndices.get(pos);

                        //update expanded map
                        adapter.expandedStates.put(i, 1);

                        if (adapter.expandMode == 1) {
                            // collapse the other expanded headers
                            for (int j = adapter.visibleItems.size() - 1; j>=0; j--) {
                                if (j != pos && adapter.getItemViewType(j) == Item.HEADER && adapter.isExpanded(j)) {
                                    adapter.collapse(j, true);
                                }
                            }
                        }
                    }


                    final View view = arrow;
                    if (change) {
                        view.animate().setDuration(150).rotation(90);
                    } else {
                        view.animate().setDuration(150).rotation(0);
                    }
                }
            });
        }

        final ExpandableAdapter getAdapter() {
            return ExpandableAdapter.this;
        }
    }

}
