/*
 * Robolectric tests that open the calendar's screens and check what they show after user actions:
 * the panchang day pager with its date picker and share chooser, interstitial timing around
 * pauses, festival and muhurat lists by year and month, the category links and their detail pages,
 * the month image pager and the policy page. Helpers start an activity and let its main looper
 * run, find the current pager page's fragment view, and add a fragment directly with a month
 * argument. Others force a RecyclerView layout so its holders exist and flatten a view tree's
 * visible texts into one string for prefix checks. Preferences are seeded before a screen starts
 * so it opens in a known state.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.ads.listeners.Utils;
import image_slider.Activity_slider1;
import lanvomex.FestivalListFragment;
import lanvomex.MoogurthamListFragment;
import lanvomex.MuhurthaDetailFragment;
import lanvomex.ViraathaFragment;

/** The calendar screens on hindi.db: panchang, festivals, muhurat, categories, vrat days, month images, policy. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarScreensTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The same "pref" file the screens read and write, so tests can seed keys such as "fess_year"
     * before a screen starts and read what it saved.
     */
    final SharedPreferences prefs = ctx.getSharedPreferences("pref", 0);
    /**
     * Taken once per test instance; expectations built from it assume the test does not cross
     * midnight.
     */
    final Calendar now = Calendar.getInstance();

    static <T extends Activity> T start(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        // setup() runs create through resume; the extra second of idling lets work posted with a
        // short delay run before the test looks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    /** The view of the pager's current page (FragmentPagerAdapter tags its fragments by position). */
    static View page(androidx.fragment.app.FragmentActivity a, ViewPager pager) {
        // For a page whose fragment has not been created, the lookup gives null and getView
        // throws.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem()).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Adds a fragment to a running screen and returns its view. */
    static View show(androidx.fragment.app.FragmentActivity a, Fragment f, String month) {
        // A null month leaves the fragment without arguments, for fragments that take none.
        if (month != null) {
            Bundle args = new Bundle();
            args.putString("title", month);
            f.setArguments(args);
        }
        // commitNow runs the transaction before returning, so the fragment's view already exists
        // when it is read below.
        a.getSupportFragmentManager().beginTransaction().add(f, null).commitNow();
        return f.getView();
    }

    @Test
    public void panchangOpensOnTodayPickerMovesItAndShares() throws Exception {
        // An empty saved click date makes the screen open on today rather than on an earlier
        // picked day.
        prefs.edit().putString("click_date1", "").commit();
        Main_panchag a = start(Main_panchag.class);
        // Titles are day/month/year without zero padding; Calendar.MONTH is zero-based, hence the
        // +1.
        String today = now.get(Calendar.DAY_OF_MONTH) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR);
        assertEquals(4018, a.pagerAdapter.getCount());
        assertEquals(today, a.pagerAdapter.titles.get(Main_panchag.viewPager.getCurrentItem()));

        shadowOf(a).clickMenuItem(R.id.action_pick);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate also takes a zero-based month, so month 0 shows as 1 in the resulting title.
        picker.updateDate(2020, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("5/1/2020", a.pagerAdapter.titles.get(Main_panchag.viewPager.getCurrentItem()));
        View day = page(a, Main_panchag.viewPager);
        // The page's own date text is zero-padded and spaced, unlike the pager title.
        assertEquals("05 - 01 - 2020", text(day, R.id.date_txt));
        assertEquals("रविवार", text(day, R.id.week_day));
        day.findViewById(R.id.nxt_but).performClick();
        assertEquals("6/1/2020", a.pagerAdapter.titles.get(Main_panchag.viewPager.getCurrentItem()));

        // Sharing: the chooser lists the text/plain targets and the picked one gets the day's panchang.
        ResolveInfo app = new ResolveInfo();
        // A single fake text/plain handler makes the chooser list exactly one target, which row 0
        // then refers to.
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.notes";
        app.activityInfo.name = "com.example.notes.Share";
        app.activityInfo.applicationInfo = ctx.getApplicationInfo();
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
        page(a, Main_panchag.viewPager).findViewById(R.id.share_but).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.share_list);
        assertEquals(1, list.getAdapter().getCount());
        // Opening the share chooser sets the screen's static adBlocked flag.
        assertEquals(1, Main_panchag.adBlocked);
        list.performItemClick(null, 0, 0);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.example.notes.Share", sent.getComponent().getClassName());
        // The shared text is for the day after the picked one, because the next button moved the
        // pager first.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Date :06 - 01 - 2020(सोमवार)"));
        assertFalse(dialog.isShowing());

        // The home tile still opens the panchang on today.
        MainActivity home = MainActivityTest.start();
        // Tile tag "5" launches the panchang; the started intent is replayed into a fresh
        // activity, which again opens on today.
        home.getWindow().getDecorView().findViewWithTag("5").performClick();
        Main_panchag b = Robolectric.buildActivity(Main_panchag.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(today, b.pagerAdapter.titles.get(Main_panchag.viewPager.getCurrentItem()));
    }

    /** An interstitial still loading when its screen pauses is not shown later; a pause with no ad blocks none. */
    @Test
    public void adLoadingAtPauseIsSkippedEvenAfterAnEarlierAdCycle() {
        // The flag is static, so it is reset to a known value before the run.
        Main_panchag.adBlocked = 0;
        prefs.edit().putInt("Panchag_ads_sho_new", 1).commit();
        // With the counter at 1 the screen asks for no ad, and its pause must leave nothing that
        // stops the later cycles.
        Robolectric.buildActivity(Main_panchag.class).setup().pause().stop().destroy(); // no ad asked for
        for (Class<? extends Activity> c : new Class[]{Main_panchag.class, Main_festival.class}) {
            // Both counters are set to 5 so whichever of the two screens runs finds an ad due;
            // they are set again before the second run because the first start changes them.
            prefs.edit().putInt("Panchag_ads_sho_new", 5).putInt("mukiyadhinam_ads_shown", 5).commit();
            ActivityController<? extends Activity> shown = Robolectric.buildActivity(c).setup();
            // Eleven seconds covers the countdown before the ad is shown.
            ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
            assertFalse(c.getName(), ad(shown.get()).isAdLoaded()); // shown after the countdown
            shown.pause().stop().destroy();
            prefs.edit().putInt("Panchag_ads_sho_new", 5).putInt("mukiyadhinam_ads_shown", 5).commit();
            // Paused straight after resume, before the countdown ends, so the ad that loads must
            // stay unshown.
            Activity paused = Robolectric.buildActivity(c).create().start().resume().pause().get();
            ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
            assertTrue(c.getName(), ad(paused).isAdLoaded()); // loaded while paused: not shown
        }
    }

    static com.facebook.ads.InterstitialAd ad(Activity a) {
        // Handles only the two screens used above; any other activity fails the cast.
        return a instanceof Main_panchag ? ((Main_panchag) a).interstitialAd : ((Main_festival) a).interstitialAd;
    }

    @Test
    public void festivalsPerMonthWithDayAndWeekday() {
        Main_festival a = start(Main_festival.class);
        AppCompatSpinner years = a.findViewById(R.id.spin_year);
        // Eleven selectable years, with the current one preselected and the current month's page
        // open, since the page index matches the zero-based month.
        assertEquals(11, years.getCount());
        assertEquals("" + now.get(Calendar.YEAR), years.getSelectedItem());
        assertEquals(now.get(Calendar.MONTH), a.viewPager.getCurrentItem());
        assertEquals(12, a.viewPager.getAdapter().getCount());

        // Choosing the first year saves it under "fess_year" and moves the pager back to its first
        // page.
        years.setSelection(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2020", prefs.getString("fess_year", ""));
        assertEquals(0, a.viewPager.getCurrentItem());
        a.viewPager.setCurrentItem(1);
        // The second page holds the second month's festivals.
        ListView list = page(a, a.viewPager).findViewById(R.id.listt);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("मासिक शिवरात्रि", text(row, R.id.txt_fess));
        // The weekday and the month name share one text, joined by a comma.
        assertEquals("सोमवार, फ\u093cरवरी", text(row, R.id.txt_days));

        // A year without rows shows the empty view.
        prefs.edit().putString("fess_year", "2019").commit();
        // The month name passed as the "title" argument picks the month; the year comes from the
        // saved pref.
        View empty = show(a, new FestivalListFragment(), Utils.monthNames[1]);
        assertEquals(View.GONE, empty.findViewById(R.id.listt).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_lay).getVisibility());
    }

    static void layout(RecyclerView rv) {
        // RecyclerView creates no view holders until it is measured and laid out; 480 by 2000
        // pixels is tall enough for every row the tests look up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
    }

    static void tap(RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Laying out again gives an inserted or removed detail row its holder before the next
        // lookup.
        layout(rv);
    }

    @Test
    public void muhuratRowsExpandAndCollapse() {
        Main_moogurtham a = start(Main_moogurtham.class);
        ((AppCompatSpinner) a.findViewById(R.id.spin_year)).setSelection(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView rv = page(a, a.viewPager).findViewById(R.id.listt);
        layout(rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Each row shows the month name with a zero-padded day, with the weekday in its own text.
        assertEquals("जनवरी 05", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.eng_date));
        assertEquals("रविवार", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.week_day));

        // Opening a row inserts its detail row right below it, which raises the count from 3 to 4.
        tap(rv, 0);
        assertEquals(4, rv.getAdapter().getItemCount());
        View child = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("तिथि : पंचमी", text(child, R.id.txt_thithi));
        assertEquals("योग : सुकर्मा", text(child, R.id.txt_yokam));
        assertEquals("समय : 07:04 - 11:28", text(child, R.id.txt_neram));
        // The second muhurat row is at position 2 because the open detail holds 1; opening it
        // closes the first, so the count stays 4 and the new detail lands at 2.
        tap(rv, 2); // one open at a time: the first closes
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("तिथि : द्वादशी", text(rv.findViewHolderForAdapterPosition(2).itemView, R.id.txt_thithi));
        // Position 1 is now the second muhurat row, whose detail is open; tapping it closes the
        // detail and the count drops back to 3.
        tap(rv, 1);
        assertEquals(3, rv.getAdapter().getItemCount());

        prefs.edit().putString("fess_year", "2019").commit();
        View empty = show(a, new MoogurthamListFragment(), "मई");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_lay).getVisibility());
        // The empty text names the month passed in.
        assertEquals("मई महीने में कुछ भी नहीं है", text(empty, R.id.empty_txt));
    }

    @Test
    public void categoriesLeadToTheirScreens() {
        Main_palan palan = start(Main_palan.class);
        // Each category tile carries a numeric tag; a click saves its title under "fess_title"
        // before starting the screen.
        palan.getWindow().getDecorView().findViewWithTag("20").performClick();
        assertEquals(Main_moogurtham.class.getName(), shadowOf(palan).getNextStartedActivity().getComponent().getClassName());
        assertEquals("शुभ मुहूर्त्त दिन", prefs.getString("fess_title", ""));
        palan.getWindow().getDecorView().findViewWithTag("2200").performClick();
        assertEquals(Main_others.class.getName(), shadowOf(palan).getNextStartedActivity().getComponent().getClassName());
        assertEquals("मुंडन मुहूर्त", prefs.getString("fess_title", ""));
        // Opening a muhurat kind also sets "fess_year" to the current year.
        assertEquals("" + now.get(Calendar.YEAR), prefs.getString("fess_year", ""));

        // A muhurat kind: one page listing its days month by month, no tabs.
        Main_others others = start(Main_others.class);
        assertEquals(View.GONE, others.findViewById(R.id.tabs).getVisibility());
        ((AppCompatSpinner) others.findViewById(R.id.spin_year)).setSelection(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, others.viewPager.getAdapter().getCount());
        View detail = page(others, others.viewPager);
        ViewGroupText rows = new ViewGroupText(detail.findViewById(R.id.listt));
        // Each month heading is followed, for each day, by the day with its weekday and then a
        // start and an end time.
        assertTrue(rows.text, rows.text.startsWith("जनवरी|17 शुक्रवार|11:15|15:45|24 शुक्रवार|11:15|15:45|फ\u093cरवरी|"));

        // Naming: tithi and nakshatra of each day; a year without rows: the empty message.
        prefs.edit().putString("fess_title", "नामकरण मुहूर्त").commit();
        // With no month argument, the detail fragment takes its kind and year from the saved
        // prefs.
        rows = new ViewGroupText(show(others, new MuhurthaDetailFragment(), null).findViewById(R.id.listt));
        assertTrue(rows.text, rows.text.startsWith("जनवरी|20 सोमवार|पंचमी|रोहिणी|27 सोमवार|द्वादशी|अनुराधा|"));
        prefs.edit().putString("fess_year", "2019").commit();
        View none = show(others, new MuhurthaDetailFragment(), null);
        // When the year has nothing, the scroll container is hidden, not just the list.
        assertEquals(View.GONE, none.findViewById(R.id.scroll).getVisibility());
        assertEquals("जल्द अपडेट करेंगे", text(none, R.id.empty_txt));

        // Any other title: vrat days, one tab per month.
        prefs.edit().putString("fess_title", "व्रत").commit();
        Main_others vrats = start(Main_others.class);
        assertEquals(12, vrats.viewPager.getAdapter().getCount());
        prefs.edit().putString("fess_year", "2020").commit();
        View vrat = show(vrats, new ViraathaFragment(), "जनवरी");
        // Two separate day lists, each joined with commas as day and weekday.
        assertEquals("8 बुधवार, 23 गुरुवार", text(vrat, R.id.txt1));
        assertEquals("10 शुक्रवार, 25 शनिवार", text(vrat, R.id.txt3));
    }

    /** The texts of a view tree joined with '|'. */
    static class ViewGroupText {
        String text = "";

        ViewGroupText(View v) {
            add(v);
        }

        void add(View v) {
            // Only a view's own visibility is checked, so a visible text inside a hidden parent
            // still counts; EditText and Button are TextViews and are included too.
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) text += ((TextView) v).getText() + "|";
            // Walks depth first in child order, adding a parent's text before its children's.
            if (v instanceof android.view.ViewGroup)
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) add(((android.view.ViewGroup) v).getChildAt(i));
        }
    }

    @Test
    public void monthImagesPagerAndCounter() {
        prefs.edit().putInt("Content_ads_shown_ne_2", 1).commit();
        Activity_slider1 a = start(Activity_slider1.class);
        // Each opening of the month pager raises this counter by one.
        assertEquals(2, prefs.getInt("Content_ads_shown_ne_2", 0));
        assertEquals(24, a.pager.getAdapter().getCount());
        // Worked: the third month of the second year gives 12 + 2 = 14.
        int start = a.pager.getCurrentItem();
        assertEquals(Math.min((now.get(Calendar.YEAR) - 2020) * 12 + now.get(Calendar.MONTH), 23), start); // today, or the last page after 2021
        View refresh = a.findViewById(R.id.refress);
        // The refresh button shows only away from the starting page and jumps back to it.
        assertEquals(View.INVISIBLE, refresh.getVisibility());
        a.findViewById(R.id.pre_but).performClick();
        assertEquals(start - 1, a.pager.getCurrentItem());
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.performClick();
        assertEquals(start, a.pager.getCurrentItem());
        a.pager.setCurrentItem(23);
        // On the last page the next button is disabled.
        assertFalse(a.findViewById(R.id.nxt_but).isEnabled());
    }

    @Test
    public void policyPageLoadsItsUrl() {
        Main_policy a = start(Main_policy.class);
        WebView web = a.findViewById(R.id.webb);
        assertEquals("https://www.calendar-app.example/privacy.php", shadowOf(web).getLastLoadedUrl());
        // FLAG_SECURE keeps the policy window out of screenshots and the recent-apps preview.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }
}
