// Stand-in for Google Mobile Ads (play-services-ads 19): doubleclick.PublisherAdRequest.
// A request carries nothing; the stand-in ads load the same empty ad for every request.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
