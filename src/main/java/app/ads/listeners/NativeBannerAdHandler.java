/*
 * Handles the Facebook native banner ad for MainActivity by reading and writing the activity's
 * nativeBannerAd, nativeAdLayout and banner views directly. When an ad loads, it records a flag in
 * shared preferences. Then, only if that ad is the one the activity holds now, it builds a new
 * NativeAdLayout from layout_nativebannerad and fills in the ad's text and AdChoices view. It
 * registers the title and call-to-action as clickable and puts the layout into
 * nativeBannerContainer. On error it hides the whole banner area. The activity must assign these
 * fields and views before the callbacks arrive.
 */
package app.ads.listeners;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;
import brinoria.hindi.calendar.lanvomex.horoscope.R;

public class NativeBannerAdHandler implements NativeAdListener {

    public final MainActivity activity;

    public NativeBannerAdHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e(activity.logTag, "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(activity.logTag, "Native ad failed to load: " + adError.getErrorMessage());
        hideNativeBannerOnError(adError);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(activity.logTag, "Native ad is loaded and ready to be displayed!");
        // Written before the identity check below, so the flag is set to 1 even for an ad that is
        // then not shown.
        MainActivity.prefs.putInt(activity.getApplicationContext(), "nativebanneraddloded", 1);

        // Only the currently requested ad is shown
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad)
            return;

        // Clears views registered for this ad by an earlier load before the newly inflated ones
        // are registered below.
        activity.nativeBannerAd.unregisterView();

        activity.nativeAdLayout = new NativeAdLayout(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with attachToRoot false so the layout params come from nativeAdLayout; the next
        // line adds the view itself.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.layout_nativebannerad, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(adView);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeBannerAd, activity.nativeAdLayout);
        // Cleared first so the AdOptionsView is the only child, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(activity.nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                activity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(activity.nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(activity.nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(activity.nativeBannerAd.getSponsoredTranslation());

        // Only the title and the button respond to clicks; the icon view is passed separately as
        // the ad's icon.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        activity.nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);

        if (activity.nativeAdLayout != null)
            showNativeBannerAdView();
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(activity.logTag, "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(activity.logTag, "Native ad impression logged!");

    }

    /**
     * Hides the full banner area, not only the inner container, and prints the SDK's error
     * message.
     */
    private void hideNativeBannerOnError(AdError adError) {
        System.out.println("nativebanner==" + adError.getErrorMessage());
        activity.nativeBannerFullView.setVisibility(View.GONE);
    }

    /**
     * Makes the banner area visible, hides adText, and leaves nativeAdLayout as the only child of
     * nativeBannerContainer.
     */
    private void showNativeBannerAdView() {
        activity.nativeBannerFullView.setVisibility(View.VISIBLE);
        activity.adText.setVisibility(View.GONE);
        activity.nativeBannerContainer.setVisibility(View.VISIBLE);
        LinearLayout container = activity.nativeBannerContainer;
        try {
            // Detach the ad layout from any previous parent before adding it
            if (activity.nativeAdLayout != null) {
                ViewGroup parent = (ViewGroup) activity.nativeAdLayout.getParent();
                if (parent != null) {
                    // Empties the old parent completely, not only the ad layout, so the view has
                    // no parent; addView on a view that already has a parent throws
                    // IllegalStateException.
                    parent.removeAllViews();
                }
            }
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            container.addView(activity.nativeAdLayout);
        } catch (Exception e) {
            // Exceptions while swapping views are printed and swallowed, which can leave the
            // banner area visible but empty.
            e.printStackTrace();
        }
    }
}
