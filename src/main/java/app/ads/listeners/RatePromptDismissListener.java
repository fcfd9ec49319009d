/*
 * Decides what a dismissal does when pendingCount is 1, the value the rating buttons set. The
 * interstitial is shown only if adShownCount is 0, preference Noti_add is 0, add_remove is false,
 * and interstitialAd exists and is loaded; every other branch calls finish(). The logic matches
 * ExitDismissListener apart from the value tested.
 */
package app.ads.listeners;

import android.content.DialogInterface;

import com.google.android.gms.ads.AdListener;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;

/**
 * When pendingCount is 1, shows the interstitial ad if eligible and loaded,
 * otherwise finishes the activity.
 *
 * State dependencies on MainActivity: pendingCount, adShownCount, prefs, interstitialAd.
 */
public class RatePromptDismissListener implements DialogInterface.OnDismissListener {

    public final MainActivity activity;

    public RatePromptDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With pendingCount 0 this listener does nothing, leaving that case to
        // ExitDismissListener.
        if (activity.pendingCount == 1) {
            if (activity.adShownCount == 0
                    && MainActivity.prefs.getInt(activity, "Noti_add") == 0
                    && !MainActivity.prefs.getBoolean(activity, "add_remove")) {
                if (activity.interstitialAd != null) {
                    if (activity.interstitialAd.isLoaded()) {
                        activity.interstitialAd.show();
                        // Closing the ad calls showExitDialog rather than finish, so the activity
                        // remains after the ad.
                        activity.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                activity.showExitDialog();
                            }
                        });
                    } else {
                        activity.finish();
                    }
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }
}
