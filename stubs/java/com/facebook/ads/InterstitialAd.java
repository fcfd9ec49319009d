// Stand-in for Facebook Audience Network: com.facebook.ads.InterstitialAd.
// loadAd makes an empty ad ready at once and reports onAdLoaded; show() shows nothing and
// reports onInterstitialDisplayed then onInterstitialDismissed. Callbacks are posted to the main
// thread and go to the listener set when they run, as a real ad's do.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    /** Drops the ad and the listener, so a callback still pending reports to nobody. */
    public void destroy() {
        loaded = false;
        adListener = null;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows nothing; an ad is shown once, so isAdLoaded() is false afterwards. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onInterstitialDisplayed(InterstitialAd.this);
                    adListener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }
}
