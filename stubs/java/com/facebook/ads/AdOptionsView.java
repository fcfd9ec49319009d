// Stand-in for Facebook Audience Network: com.facebook.ads.AdOptionsView (the "AdChoices" mark).
// The stand-in ad has no options, so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {

    public AdOptionsView(Context context, NativeBannerAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
