// Stand-in for Facebook Audience Network: com.facebook.ads.AdError.
// The stand-in ads always load, so none is made by them; kept for the listeners that read one.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
