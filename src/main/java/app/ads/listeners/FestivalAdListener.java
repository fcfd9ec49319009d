package app.ads.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;

/**
 * AdListener for the Facebook banner of the festival, muhurat and panchang screens.
 * On load: show the container.
 * On error: hide the container and call MainActivity.loadBannerAd().
 */
public class FestivalAdListener implements AdListener {

    public final Activity festivalActivity;
    public final LinearLayout adContainer;

    public FestivalAdListener(Activity festivalActivity, LinearLayout adContainer) {
        this.festivalActivity = festivalActivity;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The container is made visible only on a successful load, not when the request starts.
        adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Hidden first so a failed banner takes no space. The same container is then passed to
        // MainActivity.loadBannerAd.
        adContainer.setVisibility(View.GONE);
        MainActivity.loadBannerAd(festivalActivity, adContainer);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
