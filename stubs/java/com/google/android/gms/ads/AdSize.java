// Stand-in for Google Mobile Ads (play-services-ads 19): com.google.android.gms.ads.AdSize.
// Only the size the app asks for; the stand-in banner shows nothing, so a size carries nothing.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
