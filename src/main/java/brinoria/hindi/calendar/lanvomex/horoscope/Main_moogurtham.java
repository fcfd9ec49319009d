/*
 * Shows a year picker and a pager of month lists for the title stored under "fess_title", plus a
 * banner and sometimes an interstitial ad. onCreate fills the spinner from Utils.getYears and
 * preselects the current year. The spinner listener then rebuilds the fragments and titles lists
 * and a new MoogurthamTabAdapter on every pick, storing the year in "fess_year". A counter kept
 * under "Moggrth_ads_sh_new" decides whether this opening loads an interstitial; after a load, a
 * CountDownTimer held in the static adTimer shows a break dialog and then the ad, and onPause and
 * onDestroy cancel that timer.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.ads.listeners.FestivalAdListener;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;
import app.ads.listeners.AppInitializer;
import lanvomex.MoogurthamListFragment;

/**
 * Screen for the title stored under "fess_title". It shows one MoogurthamListFragment tab per
 * Utils.monthNames entry for the year picked in the spinner, and it writes that year back to
 * "fess_year".
 */
public class Main_moogurtham extends AppCompatActivity {

    public Toolbar toolbar;

    public TabLayout tabLayout;
    public AppInitializer dataHelper;
    public PrefsHelper prefs;
    /**
     * Rebuilt together on each year pick. The adapter reads both lists by position, so every add
     * to one needs a matching add to the other.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public ViewPager viewPager;
    public AppBarLayout appBarLayout;
    public InterstitialAd interstitialAd;
    /**
     * Static, so all instances of this class share one field, and cancelling it stops whichever
     * timer was stored last. It stays null until an interstitial has loaded.
     */
    public static CountDownTimer adTimer;
    /**
     * selectedMonth is the tab opened after each rebuild. paused turns 1 when onPause runs before
     * any timer exists, and nothing here sets it back to 0, so a countdown started later shows
     * neither the dialog nor the ad.
     */
    public int selectedMonth = 0, paused = 0;
    /**
     * Drops once per tick and is never reset, so the break dialog can show at most once per
     * instance.
     */
    public int adCountdownTicks = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);

        prefs = new PrefsHelper();

        dataHelper = new AppInitializer(this);
        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitle("" + prefs.getString(Main_moogurtham.this, "fess_title"));
        getSupportActionBar().setTitle("" + prefs.getString(Main_moogurtham.this, "fess_title"));

        AppCompatSpinner spinner = findViewById(R.id.spin_year);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Utils.getYears(dataHelper)));

        Calendar calendar = Calendar.getInstance();

        // Compares each entry as text with the current year; if none matches, no selection is set
        // and the spinner keeps its first entry. The listener is attached afterwards, and the
        // spinner reports its selection to it once laid out, which builds the first set of pages.
        for (int position = 0; position < Utils.getYears(dataHelper).length; position++) {
            if (Utils.getYears(dataHelper)[position].equals("" + calendar.get(Calendar.YEAR))) {
                spinner.setSelection(position);
                break;
            }
        }


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Calendar calendar = Calendar.getInstance();

                // The current year opens on the current month, other years on the first tab
                if (spinner.getSelectedItem().toString().equals(calendar.get(Calendar.YEAR) + "")) {
                    // Calendar.MONTH counts from 0, so it lines up with tab positions: March gives
                    // 2, the third tab.
                    selectedMonth = calendar.get(Calendar.MONTH);
                } else {
                    selectedMonth = 0;
                }
                // Written on every pick, including the initial one reported after layout.
                prefs.putString(Main_moogurtham.this, "fess_year", spinner.getSelectedItem().toString() + "");

                // Both lists are emptied first, so a new pick replaces the previous pages instead
                // of appending to them.
                fragments.clear();
                titles.clear();
                for (int i = 0; i < Utils.monthNames.length; i++) {

                    Fragment fragment = new MoogurthamListFragment();
                    Bundle args = new Bundle();
                    args.putString("title", Utils.monthNames[i]);
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    titles.add(Utils.monthNames[i]);

                }
                // setCurrentItem comes after setAdapter because the pager needs the new pages
                // before it can move to one.
                viewPager.setAdapter(new MoogurthamTabAdapter(getSupportFragmentManager()));
                viewPager.setCurrentItem(selectedMonth);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager follows later adapter changes, so the tabs are rebuilt from
        // getPageTitle each time the listener installs a new adapter.
        tabLayout.setupWithViewPager(viewPager);


        LinearLayout adsLayout = findViewById(R.id.ads_lay);
        final AdView adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adsLayout.addView(adView);
        adView.setAdListener(new FestivalAdListener(Main_moogurtham.this,adsLayout));
        adView.loadAd();

        toolbar.setBackgroundColor(Utils.getThemeColor());
        appBarLayout.setBackgroundColor(Utils.getThemeColor());

        System.out.println("ads count : " + prefs.getIntOrOne(Main_moogurtham.this, "Moggrth_ads_sh_new"));
        // Every fifth opening loads an interstitial, shown after a ten-second countdown
        if (prefs.getIntOrOne(Main_moogurtham.this, "Moggrth_ads_sh_new") == 5) {
            // The counter is reset before the ad loads, so a failed load still ends this cycle.
            prefs.putInt(Main_moogurtham.this, "Moggrth_ads_sh_new", 1);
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
                    // The countdown starts only once an ad has actually loaded. It ticks every
                    // second for ten seconds. The dialog shows when adCountdownTicks has fallen from 10
                    // to 3, around the eighth tick.
                    adTimer = new CountDownTimer(10000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (adCountdownTicks == 3 && paused == 0 && !isFinishing()) {
                                Utils.createProgressDialog(Main_moogurtham.this, "ADS BREAK", false).show();

                            }
                            adCountdownTicks--;

                        }

                        @Override
                        public void onFinish() {
                            // Any dialog held in Utils.progressDialog is dismissed first, so the
                            // interstitial does not open over it.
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
            // Any value other than 5 is stored one higher, for example 3 becomes 4. Main_others
            // uses the same key, so openings of either screen advance one shared count.
            prefs.putInt(Main_moogurtham.this, "Moggrth_ads_sh_new", prefs.getIntOrOne(Main_moogurtham.this, "Moggrth_ads_sh_new") + 1);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer in the static field, which is the one stored last by any instance of
        // this class.
        if (adTimer != null) {
            adTimer.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case android.R.id.home:
                // finish closes this screen, and the call still goes on to super.
                finish();
                break;

        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed when the screen leaves the foreground, unless the activity is
        // already finishing.
        if (!isFinishing()) {
            if (Utils.progressDialog != null) {
                Utils.progressDialog.dismiss();
            }
        }
        // A running countdown is cancelled, so neither its dialog nor its ad appears after the
        // user leaves. With no timer yet, paused is set so that one started later by onAdLoaded
        // stays silent.
        if (adTimer != null) {
            adTimer.cancel();
        } else {
            paused = 1;
        }
    }

    /**
     * getCount, getItem and getPageTitle all index the outer fragments and titles lists, so those two
     * lists must always be the same length.
     */
    public class MoogurthamTabAdapter extends FragmentPagerAdapter {

        public MoogurthamTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in the spinner listener rather than creating a new one.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
