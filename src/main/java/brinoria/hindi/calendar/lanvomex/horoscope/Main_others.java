/*
 * Shows a year picker for the title stored under "fess_title". Depending on that title, it shows
 * either one MuhurthaDetailFragment page with the tab strip hidden or one ViraathaFragment tab per
 * Utils.monthNames entry. The spinner listener rebuilds the fragments and titles lists and a new
 * OthersTabAdapter on each pick and writes the year to "fess_year", while onCreate decides on its
 * own whether the tab strip is shown. Banner and interstitial handling match Main_moogurtham and
 * share its "Moggrth_ads_sh_new" counter. onResume reports the screen to Firebase Analytics, and
 * pressing back calls AdInitializer.showAd before closing.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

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
import com.google.firebase.analytics.FirebaseAnalytics;

import lanvomex.ViraathaFragment;
import lanvomex.MuhurthaDetailFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.ads.listeners.AdInitializer;
import app.ads.listeners.FestivalAdListener;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;
import app.ads.listeners.AppInitializer;

/**
 * Same screen as the moogurtham list, but for seven fixed muhurtham titles it shows one
 * MuhurthaDetailFragment page without tabs. Every other title gets one ViraathaFragment tab per
 * Utils.monthNames entry.
 */
public class Main_others extends AppCompatActivity {

    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public InterstitialAd interstitialAd;
    /**
     * Static, so all instances of this class share one timer slot, separate from
     * Main_moogurtham.adTimer. It stays null until an interstitial finishes loading.
     */
    public static CountDownTimer adTimer;
    /**
     * Set in onCreate, which always runs before the onResume that reads it.
     */
    public FirebaseAnalytics analytics;
    public PrefsHelper prefs;
    public TabLayout tabLayout;
    public AppInitializer dataHelper;
    /**
     * OthersTabAdapter indexes both lists by position, so they must grow together: one entry each
     * for single-page titles, one per month otherwise.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    /**
     * Tab opened after a monthly rebuild; the single-page branch does not use it.
     */
    public int selectedMonth = 0;
    public ViewPager viewPager;
    /**
     * paused becomes 1 only when onPause runs before a countdown exists. adCountdownTicks is never reset,
     * so the break dialog shows at most once per instance.
     */
    public int adCountdownTicks = 10, paused = 0;

    /**
     * Back runs AdInitializer.showAd before finishing, while the toolbar up arrow in
     * onOptionsItemSelected finishes without it.
     */
    @Override
    public void onBackPressed() {
        AdInitializer.showAd();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);

        prefs = new PrefsHelper();

        dataHelper = new AppInitializer(this);
        analytics= FirebaseAnalytics.getInstance(this);
        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitle("" + prefs.getString(Main_others.this, "fess_title"));
        getSupportActionBar().setTitle("" + prefs.getString(Main_others.this, "fess_title"));

        AppCompatSpinner spinner = findViewById(R.id.spin_year);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Utils.getYears(dataHelper)));

        Calendar calendar = Calendar.getInstance();

        // Looks for the current year as text; without a match no selection is set and the spinner
        // stays on its first entry. The listener added below still receives the initial selection
        // once the spinner is laid out, and that call builds the first pages.
        for (int position = 0; position < Utils.getYears(dataHelper).length; position++) {
            if (Utils.getYears(dataHelper)[position].equals("" + calendar.get(Calendar.YEAR))) {
                spinner.setSelection(position);
                break;
            }
        }

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        // Replaces the pager's layout params with full width and height and a top margin of 5.
        // setMargins takes pixels, so the gap does not scale with screen density.
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        pagerParams.setMargins(0, 5, 0, 0);
        viewPager.setLayoutParams(pagerParams);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Calendar calendar = Calendar.getInstance();

                if (spinner.getSelectedItem().toString().equals("" + calendar.get(Calendar.YEAR))) {
                    // Calendar.MONTH is zero-based, so October gives 9, the tenth tab.
                    selectedMonth = calendar.get(Calendar.MONTH);
                } else {
                    selectedMonth = 0;
                }
                // Written on every pick, including the initial one, before the title check below.
                prefs.putString(Main_others.this, "fess_year", spinner.getSelectedItem().toString());

                // These muhurtham titles show a single page instead of monthly tabs
                if (prefs.getString(Main_others.this, "fess_title").equals("गृह प्रवेश मुहूर्त") ||
                        prefs.getString(Main_others.this, "fess_title").equals("गृहरंभ(नीवं) मुहूर्त") ||
                        prefs.getString(Main_others.this, "fess_title").equals("वाहन मुहूर्त") ||
                        prefs.getString(Main_others.this, "fess_title").equals("दुकान मुहूर्त") ||
                        prefs.getString(Main_others.this, "fess_title").equals("व्यापार मुहूर्त") ||
                        prefs.getString(Main_others.this, "fess_title").equals("मुंडन मुहूर्त") ||
                        prefs.getString(Main_others.this, "fess_title").equals("नामकरण मुहूर्त")) {

                    // This branch still clears both lists, so switching from monthly pages leaves
                    // none behind. The single page gets no arguments and a placeholder title,
                    // which never appears because onCreate hides the tab strip for these same
                    // titles.
                    fragments.clear();
                    titles.clear();

                    Fragment fragment = new MuhurthaDetailFragment();
                    fragments.add(fragment);
                    titles.add("title");

                    // No setCurrentItem here, since the only page is at position 0.
                    viewPager.setAdapter(new OthersTabAdapter(getSupportFragmentManager()));

                } else {

                    fragments.clear();
                    titles.clear();

                    // Each month gets its own ViraathaFragment with the month name under "title",
                    // so each list ends up with Utils.monthNames.length entries.
                    for (int i = 0; i < Utils.monthNames.length; i++) {
                        Fragment fragment;

                        fragment = new ViraathaFragment();
                        Bundle args = new Bundle();
                        args.putString("title", Utils.monthNames[i]);
                        fragment.setArguments(args);
                        fragments.add(fragment);
                        titles.add(Utils.monthNames[i]);


                    }
                    // setCurrentItem follows setAdapter so the pager has the new pages to move to.
                    viewPager.setAdapter(new OthersTabAdapter(getSupportFragmentManager()));
                    viewPager.setCurrentItem(selectedMonth);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Same seven titles as the listener's check. This runs once in onCreate, so the title at
        // opening decides whether the tab strip is hidden or linked to the pager, and both checks
        // must be edited together.
        if (prefs.getString(Main_others.this, "fess_title").equals("गृह प्रवेश मुहूर्त") ||
                prefs.getString(Main_others.this, "fess_title").equals("गृहरंभ(नीवं) मुहूर्त") ||
                prefs.getString(Main_others.this, "fess_title").equals("वाहन मुहूर्त") ||
                prefs.getString(Main_others.this, "fess_title").equals("दुकान मुहूर्त") ||
                prefs.getString(Main_others.this, "fess_title").equals("व्यापार मुहूर्त") ||
                prefs.getString(Main_others.this, "fess_title").equals("मुंडन मुहूर्त") ||
                prefs.getString(Main_others.this, "fess_title").equals("नामकरण मुहूर्त")) {
            tabLayout.setVisibility(View.GONE);

        } else {
            // setupWithViewPager follows later adapter changes, so the tabs refresh each time the
            // listener sets a new OthersTabAdapter.
            tabLayout.setupWithViewPager(viewPager);
        }


        LinearLayout adsLayout = findViewById(R.id.ads_lay);
        final AdView adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adsLayout.addView(adView);
        adView.setAdListener(new FestivalAdListener(Main_others.this, adsLayout));
        adView.loadAd();
        toolbar.setBackgroundColor(Utils.getThemeColor());
        appBarLayout.setBackgroundColor(Utils.getThemeColor());

        System.out.println("ads count : " + prefs.getIntOrOne(Main_others.this, "Moggrth_ads_sh_new"));
        // Every fifth opening loads an interstitial, shown after a ten-second countdown
        if (prefs.getIntOrOne(Main_others.this, "Moggrth_ads_sh_new") == 5) {
            // Resetting before the load means a failed load still ends this cycle. The next load
            // comes on the fifth opening after this one: over four openings the stored 1 becomes
            // 2, 3, 4 and 5, and the fifth opening sees 5.
            prefs.putInt(Main_others.this, "Moggrth_ads_sh_new", 1);
            interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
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
                    // The countdown starts only after a successful load. It runs ten one-second
                    // ticks, shows the break dialog when adCountdownTicks reaches 3, and shows the ad at
                    // onFinish.
                    adTimer = new CountDownTimer(10000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The check passes on the eighth tick, since the count starts at 10
                            // and drops by one after each check.
                            if (adCountdownTicks == 3 && paused == 0 && !isFinishing()) {
                                Utils.createProgressDialog(Main_others.this, "ADS BREAK", false).show();

                            }
                            adCountdownTicks--;

                        }

                        @Override
                        public void onFinish() {
                            // Nothing happens if the activity is finishing. Otherwise the dialog
                            // from Utils.progressDialog is dismissed before the interstitial can
                            // open.
                            if (!isFinishing()) {
                                if (Utils.progressDialog != null) {
                                    Utils.progressDialog.dismiss();
                                }
                                if (paused == 0) {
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
            // Any value other than 5 is stored one higher, for example 2 becomes 3, and
            // Main_moogurtham advances the same key.
            prefs.putInt(Main_others.this, "Moggrth_ads_sh_new", prefs.getIntOrOne(Main_others.this, "Moggrth_ads_sh_new") + 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer stored last in the static field by any instance of this class.
        if (adTimer != null) {
            adTimer.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case android.R.id.home:
                // The up arrow closes the screen without the showAd call that back makes.
                finish();
                break;

        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed unless the activity is already finishing.
        if (!isFinishing()) {
            if (Utils.progressDialog != null) {
                Utils.progressDialog.dismiss();
            }
        }
        // Cancelling stops the countdown before onFinish, so this instance never shows its
        // interstitial. If no timer exists yet, paused keeps any countdown started later from
        // showing the dialog or the ad.
        if (adTimer != null) {
            adTimer.cancel();
        } else {
            paused = 1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen under a fixed name on every resume, so returning from another app
        // counts again.
        analytics.setCurrentScreen(this, "HC_Astami_navami", null);
    }

    /**
     * Pages come from the outer fragments and titles lists. getCount is 0 until the listener first
     * runs, then 1 for single-page titles and Utils.monthNames.length otherwise.
     */
    public class OthersTabAdapter extends FragmentPagerAdapter {

        public OthersTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
