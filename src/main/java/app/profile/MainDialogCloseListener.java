/*
 * Click listener that only dismisses its dialog; it stores the sytaria_main activity, but the
 * click handler never reads it.
 */
package app.profile;

import android.app.Dialog;
import android.view.View;

import sytaria.sytaria_main;

public class MainDialogCloseListener implements View.OnClickListener {
    public final sytaria_main activity;
    public final Dialog dialog;

    public MainDialogCloseListener(sytaria_main activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
