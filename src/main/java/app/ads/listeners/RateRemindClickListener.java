package app.ads.listeners;

import android.app.Dialog;
import android.view.View;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;

/**
 * Persists 1 to preference key "ratecheckval", sets pendingCount=1,
 * dismisses the first dialog and shows the second one.
 *
 * State dependencies on MainActivity: pendingCount, preference "ratecheckval".
 */
public class RateRemindClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog shownDialog;
    public final Dialog hiddenDialog;

    public RateRemindClickListener(MainActivity activity, Dialog shownDialog, Dialog hiddenDialog) {
        this.activity = activity;
        this.shownDialog = shownDialog;
        this.hiddenDialog = hiddenDialog;
    }

    @Override
    public void onClick(View v) {
        // These are the same steps as RateYesClickListener in a different order. Both updates
        // finish before dismiss(), so dismiss listeners read the new values.
        MainActivity.prefs.putInt(activity.getApplicationContext(), "ratecheckval", 1);
        activity.pendingCount = 1;
        shownDialog.dismiss();
        hiddenDialog.show();
    }
}
