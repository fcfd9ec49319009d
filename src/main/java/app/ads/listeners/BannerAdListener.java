package app.ads.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import brinoria.hindi.calendar.lanvomex.horoscope.Noti_Fragment;
import brinoria.hindi.calendar.lanvomex.horoscope.ST_Activity;

/**
 * Shows the given layout when the banner ad loads and sets it to GONE on error. Clicks and
 * impressions are ignored. Used by ST_Activity and, for its banner, Noti_Fragment.
 */
public class BannerAdListener implements AdListener {

    public final Activity activity;
    public final LinearLayout layout;

    public BannerAdListener(ST_Activity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public BannerAdListener(Noti_Fragment activity, LinearLayout layout) {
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
