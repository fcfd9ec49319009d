package app.ads.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import brinoria.hindi.calendar.lanvomex.horoscope.ST_Activity;

/**
 * Shows the given layout when the banner ad loads and sets it to GONE on error. Clicks and
 * impressions are ignored.
 */
public class BannerAdListener implements AdListener {

    public final ST_Activity activity;
    public final LinearLayout layout;

    public BannerAdListener(ST_Activity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
