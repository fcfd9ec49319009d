/*
 * Robolectric tests that start the home activity and check what a user sees. On first start the
 * bundled database is copied into the app's database path and flags are recorded in the "pref"
 * preferences. The header is then filled from today's row, the drawer and home tiles start their
 * screens, and the banners hide when their images fail or there is no network. Each test goes
 * through start(), which pumps the main looper until the date text is filled, so assertions run
 * only after the activity's loading has reported back. settle() lets drawer animations finish
 * before drawer state is read.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.ads.listeners.Utils;
import image_slider.Activity_slider1;
import sytaria.sytaria_main;

/** The home screen (MainActivity) as a user starts it: first-start copy, today's row, drawer, tiles. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Application context shared with the activities under test; JUnit builds a new instance of
     * this class for each test, so these fields are read again per test.
     */
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Same "pref" store, in private mode (0), that the activity writes its first-start and tile
     * flags to, so assertions read them directly.
     */
    final SharedPreferences prefs = ctx.getSharedPreferences("pref", 0);

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due, so delayed
     * posts such as the splash's 5 s close are reached without real waiting.
     */
    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Lets a drawer animation finish: one drawn frame after the animation time has passed. */
    static void settle(Activity a) {
        idle(1000);
        // Drawing one frame into an offscreen 480x800 bitmap gives the drawer's animation a frame
        // to complete in once its time has passed.
        a.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        idle(100);
    }

    /** Runs the main looper until the condition holds (background threads post to it). */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 500 rounds of 20 ms, about 10 s, running due main-looper tasks each round;
        // the condition is tested before each round, so one that already holds costs nothing.
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Checked once more after the loop so a timeout fails the test instead of returning
        // quietly.
        assertTrue(done.call());
    }

    static MainActivity start() throws Exception {
        // setup() drives the activity through create, start and resume before the wait begins.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> a.dateText.getText().length() > 0);
        return a;
    }

    @Test
    public void firstStartCopiesDatabaseThenShowsHeader() throws Exception {
        File db = ctx.getDatabasePath("hindi.db");
        // Confirms a fresh data directory, so the database seen afterwards is the one the activity
        // copied.
        assertFalse(db.exists());
        MainActivity a = start();
        assertTrue(db.exists());
        // The copy flag's key carries the version code, so for version code 1 it is
        // "DB_MOVE_neww1"; a second, unversioned flag is set as well.
        assertEquals(1, prefs.getInt("DB_MOVE_neww" + Utils.getVersionCode(ctx), 0));
        assertEquals(1, prefs.getInt("DB_MOVE_YES", 0));
        // The progress dialog shown during the copy must be dismissed once the header is filled.
        assertFalse(Utils.progressDialog.isShowing());
        assertTrue(a.dateText.getText().length() > 0);
    }

    @Test
    public void homeShowsTodaysRowFromHindiDb() throws Exception {
        MainActivity a = start();
        Calendar c = Calendar.getInstance();
        // Reads today's row straight from the copied database; the table keys rows by day, month
        // and year unpadded and joined by slashes, with month counted from 1.
        Cursor row = SQLiteDatabase.openDatabase(ctx.getDatabasePath("hindi.db").getPath(), null, SQLiteDatabase.OPEN_READONLY)
                .rawQuery("select weekday, quote from main_table where date = ?",
                        new String[]{c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR)});
        assertTrue(row.moveToFirst());
        // The screen shows the same day zero-padded to two digits and joined by dashes, so day 5
        // is displayed as "05".
        assertEquals(String.format("%02d-%02d-%d", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR)),
                a.dateText.getText().toString());
        assertEquals(row.getString(0), a.dayText.getText().toString());
        assertTrue(a.quoteText.getText().toString().contains(row.getString(1)));
        // Both the title bar and the slide header show the current year followed by the same fixed
        // label.
        assertEquals(c.get(Calendar.YEAR) + " कैलेंडर", a.titleText.getText().toString());
        assertEquals(c.get(Calendar.YEAR) + " कैलेंडर", a.slideYear.getText().toString());
        // The once-a-day splash closes itself after 5 s.
        Dialog splash = ShadowDialog.getLatestDialog();
        // The splash is recognised by its layy view.
        assertNotNull(splash.findViewById(R.id.layy));
        assertTrue(splash.isShowing());
        idle(5000);
        assertFalse(splash.isShowing());
    }

    @Test
    public void drawerShowsVersionAndEntriesAndTilesStartTheirScreens() throws Exception {
        MainActivity a = start();
        // Opening without animation (false) sets the drawer state at once; the idle lets layout
        // catch up.
        a.drawerLayout.openDrawer(GravityCompat.START, false);
        idle(1000);
        assertTrue(a.drawerLayout.isDrawerOpen(GravityCompat.START));
        // Expected texts match the test build's version name 1.0 and version code 1.
        assertEquals("V Code : 1.0", a.versionText.getText().toString());
        assertEquals("V Num : 1", a.versionCodeText.getText().toString());
        assertEquals("FCM : 0", a.fcmText.getText().toString());

        // The drawer layout's first child is the home content; tiles are located inside it by
        // their string tags.
        ViewGroup home = (ViewGroup) a.drawerLayout.getChildAt(0);
        // Each pair is a tile tag and the activity its click must start; tags 8 to 11 all start
        // the same screen, told apart by preferences written before the start.
        Object[][] tiles = {{"1", Activity_slider1.class}, {"2", Web_Activity.class}, {"3", Main_palan.class},
                {"4", Main_festival.class}, {"5", Main_panchag.class}, {"8", sytaria_main.class}, {"9", sytaria_main.class},
                {"10", sytaria_main.class}, {"11", sytaria_main.class}};
        for (Object[] t : tiles) {
            // performClick() returns true only when a click listener is set, so every listed tile
            // must have one.
            assertTrue(home.findViewWithTag(t[0]).performClick());
            // getNextStartedActivity() removes the intent it returns, so each click's intent is
            // read in order; t[0] names the failing tile in the message.
            assertEquals(t[0].toString(), ((Class<?>) t[1]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // Only the last of tiles 8 to 11 decides these values: tag 11 leaves sytaria_type at "4".
        assertEquals("अंक विशेषज्ञ", prefs.getString("fess_title", ""));
        assertEquals("4", prefs.getString("sytaria_type", ""));
        // Tile 2 again, this time to check its "title" extra, which carries a page address ending
        // in the expected php page.
        home.findViewWithTag("2").performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("title").endsWith("rasifullviewhindi1.php"));
        // Tile 6 starts a view intent whose data is the store page for this app's own package
        // rather than a component.
        home.findViewWithTag("6").performClick();
        assertEquals("https://play.google.com/store/apps/details?id=brinoria.hindi.calendar.lanvomex.horoscope",
                shadowOf(a).getNextStartedActivity().getDataString());

        // Drawer entries use the same tag scheme as the tiles, but are searched in the navigation
        // view.
        Object[][] entries = {{"2", Activity_slider1.class}, {"3", Noti_Fragment.class}, {"11", Main_policy.class}};
        for (Object[] e : entries) {
            a.navigationDrawer.findViewWithTag(e[0]).performClick();
            assertEquals(((Class<?>) e[1]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // The entry clicks close the drawer with animation, so settle() lets it finish before the
        // closed state is checked.
        settle(a);
        assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));

        // Share from the drawer and from the share button: the chooser around an ACTION_SEND.
        a.navigationDrawer.findViewWithTag("8").performClick();
        a.findViewById(R.id.share_but).performClick();
        // Both clicks queue an intent in order; each is a chooser wrapping an ACTION_SEND whose
        // text ends with the same short address.
        for (int i = 0; i < 2; i++) {
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://bit.ly/2Ei5T6H"));
        }
    }

    @Test
    public void bannersAreHiddenWhenLoadingFailsOrOffline() throws Exception {
        MainActivity a = start();
        // No banner host can be reached here, so Glide reports failure and both banners hide.
        waitFor(() -> a.firstBannerLayout.getVisibility() == View.GONE && a.secondBannerLayout.getVisibility() == View.GONE);
        // While online, img1 still opens its page even though its banner is hidden.
        a.findViewById(R.id.img1).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("HC2_Link1.html"));

        // With no active network info, the connectivity manager reports no connection to the next
        // activity.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Started offline, the activity hides both banners at once, without waiting for an image
        // load.
        MainActivity offline = start();
        assertEquals(View.GONE, offline.firstBannerLayout.getVisibility());
        assertEquals(View.GONE, offline.secondBannerLayout.getVisibility());
        offline.findViewById(R.id.img1).performClick();
        // The offline click starts nothing and shows a toast instead.
        assertEquals(null, shadowOf(offline).getNextStartedActivity());
        assertEquals("कृपया अंतरजाल से जोड\u093cना करें ", ShadowToast.getTextOfLatestToast());
    }
}
