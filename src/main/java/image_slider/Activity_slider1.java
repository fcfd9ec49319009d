/*
 * Shows a swipeable month calendar with one WebView page per month from January 2020 to December
 * 2021, each page an HTML snippet that loads a webp image from the app assets. onCreate sets
 * things up in order: a banner ad in the ads container, the pager adapter, the previous and next
 * buttons, a start page computed from today's date, and a page listener that dims the arrows at
 * the ends and shows a refresh icon whenever the page is not today's month. The refresh icon
 * recomputes the month and jumps back to it. A launch counter kept through PrefsHelper decides
 * when to load an interstitial. Once it loads, a ten-second countdown shows an "ADS BREAK" dialog
 * and then the ad, and onPause and onDestroy cancel that countdown.
 */
package image_slider;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Calendar;

import ads.BannerAdListener;

import app.ads.listeners.AppInitializer;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

public class Activity_slider1 extends AppCompatActivity {
    public PrefsHelper prefs;

    public ViewPager pager;
    public int currentMonth;
    public InterstitialAd interstitialAd;
    public LinearLayout adContainer;
    public CountDownTimer adCountDownTimer;
    /**
     * Drops by one on each countdown tick, and the ADS BREAK dialog opens on the tick where it
     * equals 3. With ticks once a second starting from 10, that is about three seconds before
     * onFinish. Nothing shown here resets it, so it counts down only once per activity instance.
     */
    public int adTime = 10;

    /**
     * Index i is month i counted from January 2020, so index 12 is January 2021. The date
     * arithmetic below depends on this order and on the 24 entries.
     */
    public String[] htmlPages = {
            "<html> <body><img src='Jan 2020.webp'/> </body></html>",
            "<html> <body><img src='Feb 2020.webp'/> </body></html>",
            "<html> <body><img src='Mar 2020.webp'/> </body></html>",
            "<html> <body><img src='April 2020.webp'/> </body></html>",
            "<html> <body><img src='May 2020.webp'/> </body></html>",
            "<html> <body><img src='June 2020.webp'/> </body></html>",
            "<html> <body><img src='July 2020.webp'/> </body></html>",
            "<html> <body><img src='Aug 2020.webp'/> </body></html>",
            "<html> <body><img src='Sep 2020.webp'/> </body></html>",
            "<html> <body><img src='Oct 2020.webp'/> </body></html>",
            "<html> <body><img src='Nov 2020.webp'/> </body></html>",
            "<html> <body><img src='Dec 2020.webp'/> </body></html>",
            "<html> <body><img src='Jan 2021.webp'/> </body></html>",
            "<html> <body><img src='Feb 2021.webp'/> </body></html>",
            "<html> <body><img src='Mar 2021.webp'/> </body></html>",
            "<html> <body><img src='April 2021.webp'/> </body></html>",
            "<html> <body><img src='May 2021.webp'/> </body></html>",
            "<html> <body><img src='June 2021.webp'/> </body></html>",
            "<html> <body><img src='July 2021.webp'/> </body></html>",
            "<html> <body><img src='Aug 2021.webp'/> </body></html>",
            "<html> <body><img src='Sep 2021.webp'/> </body></html>",
            "<html> <body><img src='Oct 2021.webp'/> </body></html>",
            "<html> <body><img src='Nov 2021.webp'/> </body></html>",
            "<html> <body><img src='Dec 2021.webp'/> </body></html>",

    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider1);
        this.prefs = new PrefsHelper();
        new AppInitializer(this);
        this.pager = (ViewPager) findViewById(R.id.pager);
        this.adContainer = (LinearLayout) findViewById(R.id.ads_lay);
        ImageView refress = (ImageView) findViewById(R.id.refress);
        ImageView nxt =  findViewById(R.id.nxt_but);
        ImageView pre =  findViewById(R.id.pre_but);


        final LinearLayout adContainer = this.adContainer;
        // The banner is added to the container before loading. BannerAdListener then hides or
        // shows that same container depending on the load result.
        AdView adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.setAdListener(new BannerAdListener(this, adContainer));
        adView.loadAd();

        this.pager.setAdapter(new ImagePagerAdapter(this, this.htmlPages));

        nxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No bounds check is needed here because ViewPager clamps a requested item into
                // 0..count-1, and the arrows are also disabled at the ends.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        pre.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);

            }
        });
        // Pages run from January 2020 to December 2021, one per month
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based. After 2021 the index stops at the last page, December 2021.
        currentMonth = Math.min((today.get(Calendar.YEAR) - 2020) * 12 + today.get(Calendar.MONTH), htmlPages.length - 1);
        // The year is compared as text built from the int. In 2020 and 2021 these branches
        // overwrite the clamped value with the same index, for example March 2021 gives MONTH 2 +
        // 12 = 14 both ways. Before 2020 neither branch runs and the index stays negative, which
        // setCurrentItem clamps to page 0.
        if (("2021").equals(new StringBuilder("").append(today.get(Calendar.YEAR)).toString())) {

            currentMonth = today.get(Calendar.MONTH) + 12;
        } else if (("2020").equals(new StringBuilder("").append(today.get(Calendar.YEAR)).toString())) {
            currentMonth = today.get(Calendar.MONTH);
        }

        // The page listener is attached after this jump, so it does not run for the start page.
        // That is why the refresh icon is hidden next and the arrow states are set by hand further
        // down.
        pager.setCurrentItem(currentMonth);
        refress.setVisibility(View.INVISIBLE);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The refresh icon appears only when the selected page differs from today's month.
                if (currentMonth == position) {
                    refress.setVisibility(View.INVISIBLE);
                } else {
                    refress.setVisibility(View.VISIBLE);
                }
                // At page 0 the previous arrow is disabled and dimmed to alpha 50 of 255. The last
                // page does the reverse and returns early, so the reset to 255 below cannot undo
                // the dimmed next arrow.
                if (position == 0) {
                    pre.setEnabled(false);
                    nxt.setEnabled(true);
                    pre.setImageAlpha(50);
                } else if (position == htmlPages.length - 1) {
                    nxt.setEnabled(false);
                    pre.setEnabled(true);
                    pre.setImageAlpha(255);
                    nxt.setImageAlpha(50);
                    return;
                } else {
                    pre.setEnabled(true);
                    nxt.setEnabled(true);
                    pre.setImageAlpha(255);
                    nxt.setImageAlpha(255);
                }

                // Reached only from the first-page and middle branches, so a next arrow dimmed on
                // the last page is restored when the user leaves it.
                nxt.setImageAlpha(255);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        refress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The month is recomputed from the clock rather than reusing currentMonth, so the
                // field also follows a month change that happens while the screen is open.
                Calendar today = Calendar.getInstance();
                currentMonth = Math.min((today.get(Calendar.YEAR) - 2020) * 12 + today.get(Calendar.MONTH), htmlPages.length - 1);

                if (("2021").equals(new StringBuilder("").append(today.get(Calendar.YEAR)).toString())) {
                    currentMonth = today.get(Calendar.MONTH) + 12;
                } else if (("2020").equals(new StringBuilder("").append(today.get(Calendar.YEAR)).toString())) {
                    currentMonth = today.get(Calendar.MONTH);
                }

                // If the pager was on another page, this jump fires onPageSelected, which sees
                // position equal to currentMonth and hides the icon. The explicit hide below
                // covers the case where the page does not change and no callback fires.
                pager.setCurrentItem(currentMonth);
                refress.setVisibility(View.INVISIBLE);
            }
        });
        // Mirrors the onPageSelected arrow logic for the start page, because the listener did not
        // run for it.
        if (pager.getCurrentItem() == 0) {
            pre.setEnabled(false);
            nxt.setEnabled(true);
            pre.setImageAlpha(50);
            nxt.setImageAlpha(255);

        } else if (pager.getCurrentItem() == htmlPages.length - 1) {
            nxt.setEnabled(false);
            pre.setEnabled(true);
            pre.setImageAlpha(255);
            nxt.setImageAlpha(50);
        } else {
            pre.setEnabled(true);
            nxt.setEnabled(true);
            pre.setImageAlpha(255);
            nxt.setImageAlpha(255);
        }

        // The counter goes up by one on each creation that does not read 5. On 5 it is set back to
        // 1 and the interstitial path runs, returning before the increment. If the stored value
        // starts at 1, this path runs on every fifth creation: reads 1, 2, 3, 4, then 5.
        if (this.prefs.getIntOrOne(this, "Content_ads_shown_ne_2") == 5) {
            this.prefs.putInt(this, "Content_ads_shown_ne_2", 1);

            this.interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
            this.interstitialAd.loadAd();
            this.interstitialAd.setAdListener(new InterstitialAdListener() {
                public void onInterstitialDismissed(Ad ad) {
                }

                public void onInterstitialDisplayed(Ad ad) {
                }

                public void onError(Ad ad, AdError adError) {
                }

                public void onAdLoaded(Ad ad) {
                    // The timer is kept in a field so that onPause and onDestroy can cancel it. It
                    // runs 10000 ms with 1000 ms ticks.
                    adCountDownTimer = new CountDownTimer(10000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Showing a dialog for a finishing activity can fail because its
                            // window is going away, so the check is made first.
                            if (adTime == 3 && !isFinishing()) {
                                Utils.createProgressDialog(Activity_slider1.this, "ADS BREAK", false).show();
                            }
                            adTime--;
                        }

                        @Override
                        public void onFinish() {

                            if (!isFinishing()) {
                                // The break dialog is reached through the shared
                                // Utils.progressDialog field and closed before the interstitial
                                // appears.
                                if (Utils.progressDialog != null) {
                                    Utils.progressDialog.dismiss();
                                }

                                // Showing is skipped if the field was cleared or the ad is no
                                // longer reported as loaded.
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                }
                            }
                        }
                    }.start();
                }


                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            return;
        }
        // Stores the incremented count for the next creation of this screen.
        this.prefs.putInt(this, "Content_ads_shown_ne_2", this.prefs.getIntOrOne(this, "Content_ads_shown_ne_2") + 1);
    }

    /**
     * Cancelling stops onFinish from trying to show the dialog or ad after the activity is gone.
     */
    public void onDestroy() {
        super.onDestroy();
        if (adCountDownTimer != null) {
            adCountDownTimer.cancel();
        }
    }

    /**
     * Leaving the screen closes the break dialog and cancels the countdown. Nothing here restarts
     * the timer on resume, so the interstitial from this load is not shown after a pause.
     */
    public void onPause() {
        super.onPause();
        if (!this.isFinishing()) {
            if (Utils.progressDialog != null) {
                Utils.progressDialog.dismiss();
            }
        }

        if (adCountDownTimer != null) {
            adCountDownTimer.cancel();
        }
    }

    /**
     * Builds one WebView page per HTML string. ViewPager creates and drops these pages as the user
     * swipes.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        /**
         * Holds only the WebView of the most recently instantiated page.
         */
        public WebView webView;
        public String[] images;
        public LayoutInflater inflater;

        public ImagePagerAdapter(Context context, String[] images) {
            this.images = images;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = this.inflater.inflate(R.layout.slidingimages_layout1, container, false);
            webView = imageLayout.findViewById(R.id.image);

            // The base URL makes a relative src such as 'Jan 2020.webp' resolve inside the app's
            // assets folder.
            webView.loadDataWithBaseURL("file:///android_asset/", this.images[position], "text/html", "utf-8", null);

            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setJavaScriptEnabled(true);
            // Pinch zoom works without on-screen zoom buttons. Overview mode with a wide viewport
            // fits the image to the page width at first.
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);

            // Adding the page's root layout to the container is required, and the same view is
            // returned as this page's key.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so an equality check is enough.
            return view.equals(object);
        }

        /**
         * Saving is switched off: saveState returns null and restoreState ignores its input, so
         * pages are always rebuilt from htmlPages.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
