// Stand-in for Facebook Audience Network: com.facebook.ads.NativeBannerAd.
// loadAd reports (on the main thread) a loaded ad with nothing in it: every text is empty and
// there is no call to action, so binding it to views shows an empty banner.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeBannerAd implements Ad {

    private NativeAdListener adListener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded(NativeBannerAd.this);
                }
            }
        });
    }

    /** The ad is empty, so there are no views to bind or unbind. */
    public void registerViewForInteraction(View adView, AdIconView iconView, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }
}
