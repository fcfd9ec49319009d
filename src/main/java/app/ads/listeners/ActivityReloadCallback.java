/*
 * Handles only the ad-closed event; it then calls showExitDialog on the MainActivity given at
 * construction, and all other ad events keep AdListener's empty defaults.
 */
package app.ads.listeners;

import com.google.android.gms.ads.AdListener;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;

/**
 * Ad callback that calls activity.showExitDialog().
 */
public class ActivityReloadCallback extends AdListener {

    public final MainActivity activity;

    public ActivityReloadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.showExitDialog();
    }
}
