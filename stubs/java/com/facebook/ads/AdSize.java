// Stand-in for Facebook Audience Network: com.facebook.ads.AdSize.
// Only the size the app asks for; the stand-in banner shows nothing, so a size carries nothing.
package com.facebook.ads;

public final class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
