/*
 * Robolectric tests for the stored-notification list and the detail screen. Rows are created by
 * delivering pushes through the messaging service, so they land in myDB's noti_cal table the way
 * real pushes do. count() reads them back by isclose state, and detail() opens the detail screen
 * with the extras a notification tap supplies. The tests cover newest-first listing, select
 * all/none and delete from the options menu, marking read, copying through TextBuilder's
 * transliteration, sharing through an app list dialog, the once-a-day splash, and the interstitial
 * shown once a counter in "pref" reaches 5.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ads.listeners.TextBuilder;
import app.ads.listeners.Utils;

/** The notification list (Noti_Fragment) and the detail screen (ST_Activity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the copy button draws its label into a bitmap
public class NotificationScreensTest {
    /**
     * Application context the service and activities run in; the databases and preferences read
     * below live under it.
     */
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The "pref" store the detail screen writes its splash, ad-counter and Noti_add values to.
     */
    final SharedPreferences prefs = ctx.getSharedPreferences("pref", 0);

    /** A push delivered as Firebase would: the app stores it in myDB.noti_cal. */
    static void receive(String message) {
        // The "pac" entry names a package that is not installed; as PushTest shows, a push without
        // "pac" is dropped, while type "s" with ntype "bt" is stored.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(PushTest.push("s", "bt", message).addData("pac", "no.such.app").build());
    }

    /**
     * With null every row is counted; otherwise only rows whose isclose equals the given text,
     * where new rows hold 0 and a row opened in the detail screen holds 1.
     */
    long count(String isclose) {
        SQLiteDatabase db = ctx.openOrCreateDatabase("myDB", 0, null);
        return isclose == null ? DatabaseUtils.queryNumEntries(db, "noti_cal") : DatabaseUtils.queryNumEntries(db, "noti_cal", "isclose = ?", new String[]{isclose});
    }

    /**
     * Mirrors a tap's extras: idd is the row id, and Noti_add is 1 when opened from a notification
     * and 0 from the list; the message carries HTML.
     */
    ST_Activity detail(int id, int notiAdd) {
        Intent intent = new Intent(ctx, ST_Activity.class).putExtra("idd", id).putExtra("Noti_add", notiAdd)
                .putExtra("title", "शीर्षक").putExtra("message", "<b>hello</b> नमस्ते");
        ST_Activity activity = Robolectric.buildActivity(ST_Activity.class, intent).setup().get();
        // Runs work the screen posted during setup, such as showing the daily splash.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void listShowsNewestFirstSelectsDeletesAndOpens() {
        // Three pushes become rows 1 to 3 in arrival order; the list puts the last one first.
        for (String s : new String[]{"old", "new", "third"}) receive(s);
        Noti_Fragment list = Robolectric.buildActivity(Noti_Fragment.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView listView = list.findViewById(R.id.listView1);
        // The row title is the push's bm field decoded, so "B%20third" shows as "B third".
        assertEquals("B third", ((TextView) listView.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
        // The push time "14:05" is shown in 12-hour form as "02:05 PM".
        assertEquals("02:05 PM", ((TextView) listView.getChildAt(0).findViewById(R.id.time_txt)).getText().toString());

        // action_refresh switches the list into select mode, where the selection actions apply.
        assertTrue(shadowOf(list).clickMenuItem(R.id.action_refresh)); // select mode
        assertTrue(shadowOf(list).clickMenuItem(R.id.action_all));
        // checkedStates holds one flag per row, indexed by list position.
        assertArrayEquals(new boolean[]{true, true, true}, list.checkedStates);
        assertTrue(shadowOf(list).clickMenuItem(R.id.action_no));
        assertArrayEquals(new boolean[]{false, false, false}, list.checkedStates);
        // Runs posted work so the rows are current before they are tapped by position.
        ShadowLooper.idleMainLooper();
        // In select mode, rows 0 and 1 are "third" and "new", leaving "old" unchecked.
        listView.getChildAt(0).performClick(); // a tap in select mode checks the row
        listView.getChildAt(1).performClick();
        assertTrue(shadowOf(list).clickMenuItem(R.id.action_delete));
        // The delete only happens after btnSet in the confirmation dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSet).performClick();
        assertEquals(1, count(null));
        ShadowLooper.idleMainLooper();
        // The list shows one row only after posted work runs; the table already had one row before
        // it.
        assertEquals(1, listView.getChildCount());
        listView.getChildAt(0).performClick(); // out of select mode: the tap opens the detail
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ST_Activity.class.getName(), opened.getComponent().getClassName());
        // The started intent carries the decoded title and the raw message; idd is 1 because "old"
        // was the first row stored.
        assertEquals("B old", opened.getStringExtra("title"));
        assertEquals("old", opened.getStringExtra("message"));
        assertEquals(1, opened.getIntExtra("idd", -1));
        assertEquals(0, opened.getIntExtra("Noti_add", -1));
    }

    @Test
    public void detailShowsMarksReadCopiesSharesAndCloses() {
        // A stored row with id 1 exists, so detail(1, 1) can mark it read.
        receive("m");
        ST_Activity activity = detail(1, 1);
        assertEquals("शीर्षक", ((TextView) activity.findViewById(R.id.sticky)).getText().toString());
        // The message reaches the WebView as HTML through loadDataWithBaseURL, tags kept.
        assertTrue(shadowOf(activity.webView).getLastLoadDataWithBaseURL().data.contains("<b>hello</b> नमस्ते"));
        // Opening with idd 1 sets that row's isclose to 1.
        assertEquals(1, count("1"));

        activity.findViewById(R.id.fab_copy).performClick();
        // The clipboard holds the title, a newline, then the message stripped of HTML and passed
        // through TextBuilder.transliterate.
        String copied = ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("शीर्षक\n" + new TextBuilder().transliterate(Html.fromHtml("<b>hello</b> नमस्ते").toString())));

        // A fake app answering text/plain ACTION_SEND, so the share dialog lists one entry at
        // position 0.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.applicationInfo = new ApplicationInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Send";
        mail.nonLocalizedLabel = "Mail";
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        activity.findViewById(R.id.fab_share).performClick();
        ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.share_list);
        // Picking position 0 starts that app's activity directly, with the transliterated message
        // as its text.
        apps.performItemClick(null, 0, 0);
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.mail.Send", shared.getComponent().getClassName());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(new TextBuilder().transliterate("hello नमस्ते")));

        activity.findViewById(R.id.btn_close).performClick(); // opened from a notification: back home
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Closing also writes Noti_add back to 0 in "pref".
        assertEquals(0, prefs.getInt("Noti_add", -1));

        // Opened without a message: copy and share do nothing.
        ST_Activity bare = Robolectric.buildActivity(ST_Activity.class).setup().get();
        bare.findViewById(R.id.fab_copy).performClick();
        bare.findViewById(R.id.fab_share).performClick();
        assertFalse(bare.isFinishing());
    }

    @Test
    public void copyTakesAMessageEndingInTheShortIMarker() {
        // Only the copy path is exercised; the expected clipboard text is the title line, then the
        // transliterated message followed by a space and a newline.
        Intent intent = new Intent(ctx, ST_Activity.class).putExtra("title", "शीर्षक").putExtra("message", "<b>Chief</b>");
        ST_Activity activity = Robolectric.buildActivity(ST_Activity.class, intent).setup().get();
        activity.findViewById(R.id.fab_copy).performClick();
        String copied = ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("शीर्षक\nब्ीपमf \n"));
    }

    @Test
    public void dailyScreenShowsOnceADayThenDismisses() {
        // Opening the detail screen shows the daily splash.
        detail(0, 0);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertNotNull(splash.findViewById(R.id.layy));
        assertTrue(splash.isShowing());
        assertEquals(1, prefs.getInt("open" + Utils.getDateKey(0), 0)); // the home screen's key: no second splash there
        // Five seconds of looper time close the splash.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(splash.isShowing());
        detail(0, 0);
        // A second opening on the same day shows no new dialog, so the latest one is still the
        // first splash.
        assertSame(splash, ShadowDialog.getLatestDialog());
    }

    @Test
    public void everyFifthOpeningShowsTheInterstitialBeforeClosing() {
        ST_Activity first = detail(0, 0);
        // The first opening loads no interstitial and leaves the counter at 2.
        assertNull(first.interstitialAd);
        assertEquals(2, prefs.getInt("Noti_ads_shown_n_1", 0));
        // commit() writes synchronously, so the next screen reads 5.
        prefs.edit().putInt("Noti_ads_shown_n_1", 5).commit();
        ST_Activity fifth = detail(0, 0);
        // At 5 the opening loads the ad and resets the counter to 1.
        assertTrue(fifth.interstitialAd.isAdLoaded());
        assertEquals(1, prefs.getInt("Noti_ads_shown_n_1", 0));
        fifth.findViewById(R.id.btn_close).performClick();
        assertFalse(fifth.isFinishing()); // the ad shows first
        // Running posted work delivers the ad's close, after which the screen finishes.
        ShadowLooper.idleMainLooper();
        assertTrue(fifth.isFinishing()); // closed with the ad
    }
}
