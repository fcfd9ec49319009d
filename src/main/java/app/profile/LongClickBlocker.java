/*
 * Long-click listener that returns true, so every long click on the view is consumed and goes no
 * further.
 */
package app.profile;

import android.view.View;

import sytaria.num_reg;

public class LongClickBlocker implements View.OnLongClickListener {

    public final num_reg activity;

    public LongClickBlocker(num_reg activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
