/*
 * Builds a ViewPager of LanvomexFragment pages, one per date row returned by a join of main_table
 * and daily_lanvomex, and passes each page its date as the "title" argument. It opens on the page
 * whose date equals "click_date1", or today's date when that is empty. It also adds a banner ad.
 * On every fifth open, counted in "Panchag_ads_sho_new", it requests an interstitial; once loaded,
 * a 10 second timer shows an "ADS BREAK" dialog near the end and then the ad. The static
 * adBlocked, adTimer and viewPager are shared across instances, and onPause and onDestroy stop the
 * timer so a hidden screen shows no ad.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

import android.app.DatePickerDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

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

import lanvomex.LanvomexFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.ads.listeners.AdInitializer;
import app.ads.listeners.AppInitializer;
import app.ads.listeners.FestivalAdListener;
import app.ads.listeners.DateSelectListener;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

/**
 * One LanvomexFragment page per date found in both main_table and daily_lanvomex. It opens on the
 * date stored in "click_date1", or on today when that is empty.
 */
public class Main_panchag extends AppCompatActivity {
    /**
     * Static, so it outlives this instance. onPause sets it to 1 when a requested ad has no timer yet, and so does
     * the share button of LanvomexFragment; a timer started afterwards then skips the dialog and the
     * ad once, and resets it to 0.
     */
    public static int adBlocked = 0;
    /**
     * Holds the pages in the order the query returned them, so a page index matches a cursor row
     * position.
     */
    public Main_panchag.TabPagerAdapter pagerAdapter;
    /**
     * Static, so it can be reached without an instance. onDestroy clears it only while it still
     * points at this instance's pager.
     */
    public static ViewPager viewPager;
    public InterstitialAd interstitialAd;
    public AdView adView;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    /**
     * Index of the page chosen in onCreate, 0 when no row matches. The refresh action jumps back
     * to it.
     */
    public int selectedPage = 0;
    /**
     * Static and shared. onPause cancels it, and onDestroy cancels it and sets it to null.
     */
    public static android.os.CountDownTimer adTimer;
    /**
     * Counts timer ticks down from 10. The dialog appears on the tick that reads 3: after ticks
     * reading 10 through 4, that is the eighth tick, about three seconds before onFinish.
     */
    public int adTickCount = 10;
    public PrefsHelper prefs;
    public AppInitializer dbHelper;

    @Override
    public void onBackPressed() {
        AdInitializer.showAd();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanvomex);
        prefs = new PrefsHelper();
        dbHelper = new AppInitializer(this);

        appBarLayout = findViewById(R.id.app_bar_lay);
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitle(prefs.getString(Main_panchag.this, "fess_title") + "");
        getSupportActionBar().setTitle(prefs.getString(Main_panchag.this, "fess_title") + "");

        pagerAdapter = new Main_panchag.TabPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);

        // An inner join, so only dates present in both tables become pages. A date repeated in
        // either table yields repeated rows and so repeated pages.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select a.date from main_table a,daily_lanvomex b WHERE a.date=b.date", null);
        // The cursor is handed to dbHelper rather than closed here.
        dbHelper.cursor = cursor;

        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            // With no stored date, each row is compared against today's date. Otherwise it is
            // compared against the stored value exactly.
            if (prefs.getString(Main_panchag.this, "click_date1").equals("")) {
                String rowDate = cursor.getString(cursor.getColumnIndex("date")), todayDay, todayMonth, todayYear;
                Calendar today = Calendar.getInstance();
                int month = today.get(Calendar.MONTH);
                int year = today.get(Calendar.YEAR);
                todayMonth = String.valueOf(month + 1);
                todayDay = String.valueOf(today.get(Calendar.DAY_OF_MONTH));
                todayYear = String.valueOf(year);
                // Built without zero padding, and with month + 1 because Calendar.MONTH is
                // zero-based. For example, the 5th of March becomes "5/3/" followed by the year,
                // so a row stored as "05/03/..." never matches.
                String todayDate = todayDay + "/" + todayMonth + "/" + todayYear;
                // If several rows match, the last one wins.
                if (rowDate.equals(todayDate)) {
                    selectedPage = i;
                }
            } else {
                if (cursor.getString(cursor.getColumnIndex("date")).equals(prefs.getString(Main_panchag.this, "click_date1"))) {
                    selectedPage = i;
                }
            }
            // Column 0 is the same date column, so each page's argument is its row's date.
            pagerAdapter.addFragment(new LanvomexFragment(), "" + cursor.getString(0));
        }
        // The current item is set before notifyDataSetChanged reports the pages added in the loop.
        viewPager.setCurrentItem(selectedPage);
        pagerAdapter.notifyDataSetChanged();
        LinearLayout adContainer = findViewById(R.id.ads_lay);
        // The banner is created in code and added to ads_lay. Its listener also receives that
        // container.
        adView = new AdView(Main_panchag.this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.setAdListener(new FestivalAdListener(Main_panchag.this, adContainer));
        adView.loadAd();
        toolbar.setBackgroundColor(Utils.getThemeColor());
        appBarLayout.setBackgroundColor(Utils.getThemeColor());

        System.out.println("ads count : "+prefs.getIntOrOne(Main_panchag.this, "Panchag_ads_sho_new"));
        // A counter starting from 1 rises to 2, 3, 4, 5 over four opens. The fifth open sees 5,
        // resets it to 1 and requests an interstitial, so there is one request per five opens.
        if (prefs.getIntOrOne(Main_panchag.this, "Panchag_ads_sho_new") == 5) {
            prefs.putInt(Main_panchag.this, "Panchag_ads_sho_new", 1);

            interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
            // Load an ad
            interstitialAd.loadAd();
            // The listener is attached after loadAd is called. Only onAdLoaded does any work.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Interstitial ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed

                    System.out.println("ads count : loaded");
                    // A 10000 ms timer with 1000 ms ticks. It starts only once the ad has loaded,
                    // so the wait counts from loading, not from opening.
                    adTimer = new android.os.CountDownTimer(10000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The dialog needs both the tick count and no pending block, and is
                            // skipped while the activity is finishing.
                            if (adTickCount == 3 && adBlocked == 0) {
                                if (!isFinishing()) {
                                    Utils.createProgressDialog(Main_panchag.this,"ADS BREAK",false).show();
                                }
                            }
                            adTickCount--;
                        }

                        // Dismisses the shared dialog, then shows the ad only if it is still
                        // loaded and nothing is blocking. A pending block is used up instead of
                        // showing.
                        public void onFinish() {
                            if (!isFinishing()) {
                                if (Utils.progressDialog != null)
                                    Utils.progressDialog.dismiss();
                                if (adBlocked == 0) {
                                    if (interstitialAd != null && interstitialAd.isAdLoaded())
                                        interstitialAd.show();
                                } else {
                                    adBlocked = 0;
                                }
                            }
                        }
                    };
                    adTimer.start();

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }
            });
        } else {
            prefs.putInt(Main_panchag.this, "Panchag_ads_sho_new", prefs.getIntOrOne(Main_panchag.this, "Panchag_ads_sho_new") + 1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the up arrow through onBackPressed, so it also triggers the ad and finishes.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The picker opens on today and is limited to a fixed range. The chosen date is handled by
        // DateSelectListener, which is given this activity.
        if (item.getItemId() == R.id.action_pick) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog pickerDialog = new DatePickerDialog(this, new DateSelectListener(Main_panchag.this), year, month, day);
            Calendar maxDate = Calendar.getInstance();
            // Months here are zero-based: 11 is December and 0 is January, so the range covers
            // whole calendar years.
            maxDate.set(2021, 11, 31);
            Calendar minDate = Calendar.getInstance();
            minDate.set(2020, 0, 1);
            pickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            pickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            pickerDialog.show();
        }
        // Returns to the page chosen in onCreate; it does not recompute today's date.
        if (item.getItemId() == R.id.action_refresh) {
            viewPager.setCurrentItem(selectedPage);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu, menu);
        return true;
    }

    /**
     * Static, so it holds no reference to the activity. fragments and titles grow in step, one
     * entry per addFragment call.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments = new ArrayList<>();
        public List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than a new one, so each position always maps to
            // the fragment added for it.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Overwrites any arguments the fragment already had. Pages must be added before the pager
         * creates them.
         */
        public void addFragment(Fragment fragment, String title) {
            // the page's date is handed to the fragment as its "title" argument
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the static timer stops an ad from showing after this screen is gone.
        if (adTimer != null)
            adTimer.cancel();
        adTimer = null;
        // The check leaves the static pager alone if a newer instance has already replaced it.
        if (viewPager == findViewById(R.id.viewpager)) viewPager = null;
        // adView is always created in onCreate. interstitialAd exists only on the opens that
        // requested one.
        adView.destroy();
        if (interstitialAd != null)
            interstitialAd.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared progress dialog is dismissed only while the activity is not finishing.
        if (!isFinishing()) {
            if (Utils.progressDialog != null)
                Utils.progressDialog.dismiss();
        }
        // With no timer yet but an interstitial requested, the ad is still loading; adBlocked makes
        // a later load skip the dialog and the show once.
        if (adTimer != null)
            adTimer.cancel();
        else if (interstitialAd != null) adBlocked = 1;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears everything super saved, including fragment state, so a recreated activity
        // rebuilds its pages in onCreate instead of restoring old ones.
        outState.clear();
    }
}
