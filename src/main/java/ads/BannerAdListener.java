/*
 * Toggles a banner container's visibility from ad callbacks: shown once an ad loads, hidden on
 * error, with the error path passing the same activity and container to MainActivity.loadBannerAd.
 */
package ads;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import image_slider.Activity_slider1;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;

public class BannerAdListener implements AdListener {
    public final Activity_slider1 activity;
    public final LinearLayout layout;

    public BannerAdListener(Activity_slider1 activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * Hiding first means the container stays gone unless onAdLoaded later makes it visible.
     */
    public void onError(Ad ad, AdError adError) {
        this.layout.setVisibility(View.GONE);
        MainActivity.loadBannerAd(this.activity, this.layout);
    }

    public void onAdLoaded(Ad ad) {
        this.layout.setVisibility(View.VISIBLE);
    }

    public void onAdClicked(Ad ad) {

    }

    public void onLoggingImpression(Ad ad) {
    }
}
