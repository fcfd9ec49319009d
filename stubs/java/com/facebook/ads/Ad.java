// Stand-in for Facebook Audience Network: com.facebook.ads.Ad, the ad passed to the listeners.
package com.facebook.ads;

public interface Ad {
}
