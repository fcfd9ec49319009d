/*
 * Click listener that dismisses the dialog passed to its constructor on every click of whichever
 * view it is attached to.
 */
package app.ads.listeners;

import android.app.Dialog;
import android.view.View;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;

public class DialogDismissClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public DialogDismissClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
