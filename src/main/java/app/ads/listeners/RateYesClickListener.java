package app.ads.listeners;

import android.app.Dialog;
import android.view.View;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;

/**
 * Sets pendingCount=1, persists 1 to preference key "ratecheckval",
 * dismisses the first dialog and shows the second one.
 *
 * State dependencies on MainActivity: pendingCount, preference "ratecheckval".
 */
public class RateYesClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog shownDialog;
    public final Dialog hiddenDialog;

    public RateYesClickListener(MainActivity activity, Dialog shownDialog, Dialog hiddenDialog) {
        this.activity = activity;
        this.shownDialog = shownDialog;
        this.hiddenDialog = hiddenDialog;
    }

    @Override
    public void onClick(View v) {
        // This is set before dismiss(), so a dismiss listener on shownDialog sees 1.
        activity.pendingCount = 1;
        // Unlike RateLaterClickListener, this also stores ratecheckval=1, so the choice stays in
        // the preferences after the activity ends.
        MainActivity.prefs.putInt(activity.getApplicationContext(), "ratecheckval", 1);
        shownDialog.dismiss();
        hiddenDialog.show();
    }
}
