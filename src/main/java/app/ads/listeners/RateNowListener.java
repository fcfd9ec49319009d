package app.ads.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;

/**
 * The "rate now" button of the rate1 dialog: opens the app's store page and dismisses the dialog.
 */
public class RateNowListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public RateNowListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        dialog.dismiss();
    }
}
