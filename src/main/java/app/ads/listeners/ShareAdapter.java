/*
 * Backs a list view with resolved activities. Count, items and ids come straight from the list,
 * and getView fills the platform's icon-and-text row with each entry's label and icon, loaded
 * through the given PackageManager.
 */
package app.ads.listeners;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the apps that can take a share: one row per app with its icon and label.
 */
public class ShareAdapter extends BaseAdapter {
    public final Context context;
    public final PackageManager packageManager;
    public final List<ResolveInfo> apps;

    public ShareAdapter(Context context, PackageManager packageManager, List<ResolveInfo> apps) {
        this.context = context;
        this.packageManager = packageManager;
        this.apps = apps;
    }

    @Override
    public int getCount() { return apps.size(); }

    @Override
    public Object getItem(int position) { return apps.get(position); }

    /**
     * The position serves as the id, so ids stay stable only while the list is unchanged.
     */
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A row is inflated only when none is offered for reuse; its text and icon views are found
        // once and kept in the tag, so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.activity_list_item, parent, false);
            holder = new ItemViewHolder();
            holder.title = (TextView) convertView.findViewById(android.R.id.text1);
            holder.icon = (ImageView) convertView.findViewById(android.R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        ResolveInfo app = apps.get(position);
        // The label and icon are loaded on every bind, so a reused row always shows the app at
        // this position.
        holder.title.setText(app.loadLabel(packageManager));
        holder.icon.setImageDrawable(app.loadIcon(packageManager));
        return convertView;
    }
}
