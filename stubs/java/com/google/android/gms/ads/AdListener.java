// Stand-in for Google Mobile Ads (play-services-ads 19): com.google.android.gms.ads.AdListener.
// The stand-in ads call these on the main thread; every method does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }
}
