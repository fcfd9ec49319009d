/*
 * Google ads listener for MainActivity that only prints to standard output: a success line on
 * load, or the SDK's integer error code on load failure.
 */
package app.ads.listeners;

import com.google.android.gms.ads.AdListener;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;

public class InterstitialAdHandler extends AdListener {
    public final MainActivity activity;

    public InterstitialAdHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        System.out.println("------------ad faild : " + errorCode);
    }

    @Override
    public void onAdLoaded() {
        System.out.println("------------ad ok");
    }
}
