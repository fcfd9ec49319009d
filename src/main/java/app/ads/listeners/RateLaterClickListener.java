package app.ads.listeners;

import android.app.Dialog;
import android.view.View;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;

/**
 * Sets pendingCount=1, shows the first dialog and dismisses the second one.
 *
 * State dependencies on MainActivity: pendingCount.
 */
public class RateLaterClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog shownDialog;
    public final Dialog hiddenDialog;

    public RateLaterClickListener(MainActivity activity, Dialog shownDialog, Dialog hiddenDialog) {
        this.activity = activity;
        this.shownDialog = shownDialog;
        this.hiddenDialog = hiddenDialog;
    }

    @Override
    public void onClick(View v) {
        // pendingCount 1 is the value RatePromptDismissListener acts on and the two exit dismiss
        // listeners ignore. It is set before any dismiss fires.
        activity.pendingCount = 1;
        shownDialog.show();
        hiddenDialog.dismiss();
    }
}
