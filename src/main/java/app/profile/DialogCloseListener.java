/*
 * Click listener that only dismisses the given dialog; it stores the num_reg activity, but the
 * click handler never reads it.
 */
package app.profile;

import android.app.Dialog;
import android.view.View;

import sytaria.num_reg;

public class DialogCloseListener implements View.OnClickListener {

    public final num_reg activity;
    public final Dialog dialog;

    public DialogCloseListener(num_reg activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
