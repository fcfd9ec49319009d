/*
 * Holds one row's title, subtitle and icon views; it has no behaviour.
 */
package app.ads.listeners;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView icon;
}
