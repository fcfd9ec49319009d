// Stand-in for Google Mobile Ads (play-services-ads 19): com.google.android.gms.ads.LoadAdError.
// The stand-in ads always load, so none is made by them; kept for the listeners that read one.
package com.google.android.gms.ads;

public class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
