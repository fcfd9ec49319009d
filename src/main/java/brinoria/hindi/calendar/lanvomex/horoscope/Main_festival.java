/*
 * Shows one year of a festival list as month tabs, with a banner ad and an interstitial ad on some
 * visits. The year spinner starts on the current year, and each selection stores the year as
 * fess_year, picks the opening month, and rebuilds one FestivalListFragment per month name into a
 * new pager adapter. A visit counter in preferences decides whether an interstitial loads. If it
 * does, a ten-second timer shows an "ADS BREAK" dialog near the end and then the ad, unless the
 * activity paused or is finishing.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.ads.listeners.AdInitializer;
import app.ads.listeners.AppInitializer;
import app.ads.listeners.FestivalAdListener;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

import lanvomex.FestivalListFragment;

public class Main_festival extends AppCompatActivity {

    /**
     * Static, so it holds the timer of the most recently loaded ad. onPause and onDestroy cancel
     * whatever it holds; onDestroy also clears it.
     */
    public static CountDownTimer countdownTimer;
    /**
     * Parallel lists holding one fragment and one tab title per month, cleared and refilled on
     * each year change. The adapter reads them directly.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> tabTitles = new ArrayList<>();
    public PrefsHelper prefs;
    public AppInitializer appInitializer;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Index of the tab to show after a rebuild.
     */
    public int selectedMonth = 0;
    public InterstitialAd interstitialAd;
    public AdView adView;
    /**
     * Counts timer ticks down from 10 and is never reset, so the dialog can appear at most once
     * per activity instance.
     */
    public int adCountdownTicks = 10;
    /**
     * Set to 1 when the activity pauses before any timer exists, which later stops both the dialog
     * and the ad.
     */
    public int adsPaused = 0;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;

    @Override
    public void onBackPressed() {
        // The back button triggers AdInitializer.showAd before closing, whereas the toolbar home
        // button closes without it.
        AdInitializer.showAd();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);
        prefs = new PrefsHelper();
        appInitializer = new AppInitializer(this);
        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitle("" + prefs.getString(this, "fess_title"));
        getSupportActionBar().setTitle("" + prefs.getString(this, "fess_title"));
        AppCompatSpinner spin_year = findViewById(R.id.spin_year);
        spin_year.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Utils.getYears(appInitializer)));
        Calendar calendar = Calendar.getInstance();
        // Selects the spinner entry equal to the current year. If no entry matches, the selection
        // stays at the adapter's first entry.
        for (int i = 0; i < Utils.getYears(appInitializer).length; i++) {
            if (Utils.getYears(appInitializer)[i].equals("" + calendar.get(Calendar.YEAR))) {
                spin_year.setSelection(i);
                break;
            }
        }
        viewPager = findViewById(R.id.viewpager);
        // setupViewPagerWithFragments is called only from this listener, so the pager gets its
        // pages only once the spinner reports a selection.
        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH is zero-based, so in March the current year opens at index 2, the
                // third tab; any other year opens at the first tab.
                if (spin_year.getSelectedItem().toString().equals("" + calendar.get(Calendar.YEAR))) {
                    selectedMonth = calendar.get(Calendar.MONTH);
                } else {
                    selectedMonth = 0;
                }

                // The fragments receive only a month title, so the year reaches them only through
                // this stored value, written before the rebuild.
                prefs.putString(Main_festival.this, "fess_year", "" + spin_year.getSelectedItem().toString());
                setupViewPagerWithFragments();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);


        LinearLayout mainAdsLay = findViewById(R.id.ads_lay);
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        mainAdsLay.addView(adView);
        adView.setAdListener(new FestivalAdListener(this, mainAdsLay));
        adView.loadAd();


        toolbar.setBackgroundColor(Utils.getThemeColor());
        appBarLayout.setBackgroundColor(Utils.getThemeColor());


        System.out.println("ads count : " + prefs.getIntOrOne(this, "mukiyadhinam_ads_shown"));

        // Interstitial ad once the visit counter reaches 5, then the counter restarts
        if (prefs.getIntOrOne(this, "mukiyadhinam_ads_shown") == 5) {
            prefs.putInt(Main_festival.this, "mukiyadhinam_ads_shown", 1);

            interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
            interstitialAd.loadAd();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The timer starts only once the ad has loaded and runs ten one-second ticks.
                    // The dialog appears on the tick where the counter has dropped from 10 to 3,
                    // about three seconds before onFinish.
                    countdownTimer = new CountDownTimer(10000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (adCountdownTicks == 3 && adsPaused == 0 && !isFinishing()) {
                                Utils.createProgressDialog(Main_festival.this, "ADS BREAK", false).show();
                            }
                            adCountdownTicks--;
                        }

                        @Override
                        public void onFinish() {
                            // The shared progress dialog is dismissed first, so the ad does not
                            // open behind it.
                            if (!isFinishing()) {
                                ProgressDialog dialog = Utils.progressDialog;
                                if (dialog != null) dialog.dismiss();
                                if (adsPaused == 0) {
                                    // The ad is shown only if it is still loaded and nothing
                                    // paused the activity while the ad was waiting.
                                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                        interstitialAd.show();
                                    }
                                }
                            }
                        }
                    }.start();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        } else {
            prefs.putInt(Main_festival.this, "mukiyadhinam_ads_shown", prefs.getIntOrOne(this, "mukiyadhinam_ads_shown") + 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // The interstitial is created only on visits that read 5, hence the null check.
        adView.destroy();
        if (interstitialAd != null)
            interstitialAd.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isFinishing()) {
            ProgressDialog dialog = Utils.progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // A running timer is cancelled here, so its onFinish never shows the ad and nothing
        // restarts the timer on resume. adsPaused is set only when no timer exists yet, so a timer
        // created after an ad loads later still sees the pause.
        if (countdownTimer != null) countdownTimer.cancel();
        else {
            adsPaused = 1;
        }
    }

    /**
     * Each call builds new fragments and a new adapter, replacing the pages of the previous year,
     * and then jumps to selectedMonth.
     */
    private void setupViewPagerWithFragments() {
        fragments.clear();
        tabTitles.clear();
        for (int i = 0; i < Utils.monthNames.length; i++) {
            Fragment fragment = new FestivalListFragment();
            Bundle args = new Bundle();
            args.putString("title", Utils.monthNames[i]);
            fragment.setArguments(args);
            fragments.add(fragment);
            tabTitles.add(Utils.monthNames[i]);
        }


        FestivalPagerAdapter pagerAdapter = new FestivalPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedMonth);
    }

    /**
     * Counts and titles come from the activity's lists, so they always match the most recent
     * rebuild.
     */
    public class FestivalPagerAdapter extends FragmentPagerAdapter {
        public FestivalPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }


}
