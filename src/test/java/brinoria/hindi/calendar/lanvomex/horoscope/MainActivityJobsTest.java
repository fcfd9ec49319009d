/*
 * Robolectric tests for MainActivity's back-key exit chain, its rate and feedback dialogs, and the
 * jobs it runs on start: clearing the cache, checking for updates, reporting the install referrer
 * and the periodic ad break on the month pager. Network calls go to a local HTTP server that
 * queues each request as text, and the server and its system property are torn down after each
 * test. Back presses go straight to onKeyDown and the newest dialog is then inspected. Timed steps
 * are driven through MainActivityTest's idle helper.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

import static brinoria.hindi.calendar.lanvomex.horoscope.MainActivityTest.idle;
import static brinoria.hindi.calendar.lanvomex.horoscope.MainActivityTest.settle;
import static brinoria.hindi.calendar.lanvomex.horoscope.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.ads.listeners.Utils;
import image_slider.Activity_slider1;

/** MainActivity's dialogs and background jobs: exit chain, rate, feedback, cache, update, referrer, ad break. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = ctx.getSharedPreferences("pref", 0);
    HttpServer server;

    /** A server on 127.0.0.1 that HttpClient is pointed at; each request comes back as "path body". */
    BlockingQueue<String> serve() throws Exception {
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Runs on the server's thread, so the test reads the queue with a timeout rather than
            // at once.
            got.add(ex.getRequestURI().getPath() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The declared length 2 matches the "ok" body written next.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
        return got;
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
        // Cleared so later tests do not send to a stopped server.
        System.clearProperty("app.server");
    }

    static Dialog back(MainActivity a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Returns the newest dialog even when this press opened none, so callers check what they
        // get.
        return ShadowDialog.getLatestDialog();
    }

    /** Today plus days in the shifted "d/(M-1)/yyyy" form the rate check compares. */
    static String shifted(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // The month is left zero-based with no +1; Calendar.add rolls days across month and year
        // ends.
        return c.get(Calendar.DAY_OF_MONTH) + "/" + c.get(Calendar.MONTH) + "/" + c.get(Calendar.YEAR);
    }

    @Test
    public void backClosesDrawerThenHintsThenRateNoFeedbackAndExit() throws Exception {
        MainActivity a = start();
        a.drawerLayout.openDrawer(a.navigationDrawer, false);
        idle(1000);
        // With the drawer open, back only closes it and does not count toward exit.
        back(a);
        settle(a);
        assertFalse(a.drawerLayout.isDrawerOpen(a.navigationDrawer));
        assertEquals(0, a.backPressCount);
        back(a);
        assertEquals("बाहर निकलने के लिए एक और बार दबाएं", ShadowToast.getTextOfLatestToast());
        // The third press opens the rate dialog, which records one showing and a next date fifteen
        // days ahead.
        Dialog rate = back(a);
        assertTrue(rate.isShowing());
        assertEquals(ctx.getString(R.string.rate_msg), ((TextView) rate.findViewById(R.id.msg_txt)).getText().toString());
        assertEquals(1, prefs.getInt("rate_show", 0));
        assertEquals(shifted(15), prefs.getString("rate_date", ""));
        // "no" opens the feedback dialog; closing it goes through the interstitial to the exit screen.
        rate.findViewById(R.id.button1).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        assertFalse(rate.isShowing());
        idle(100);
        assertFalse(a.isFinishing());
        // After the feedback dialog closes, another dialog shows within half a second and the
        // activity finishes within two more seconds.
        feedback.cancel();
        idle(500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        idle(1500);
        assertTrue(a.isFinishing());
    }

    @Test
    public void rateDatesDecideTheExitPath() throws Exception {
        // rate_show, days to rate_date, rate dialog expected, rate_show after, days saved after
        int[][] cases = {{1, -1, 1, 2, 30}, {2, 0, 1, 2, 60}, {1, 10, 0, 1, 10}};
        // Traced: shown once and a day overdue, the dialog shows and moves to 2 with the date 30
        // days ahead; shown twice and due today, it shows, stays 2 and moves 60 days ahead; due in
        // 10 days, nothing shows and both values stay.
        for (int[] c : cases) {
            prefs.edit().putInt("rate_show", c[0]).commit();
            Utils.saveDateInDays(ctx, "rate_date", c[1]);
            MainActivity a = start();
            back(a);
            Dialog d = back(a);
            // A dialog counts as the rate dialog only when it has the message text view, so a
            // leftover dialog from an earlier case does not pass.
            assertEquals(c[2] == 1, d.isShowing() && d.findViewById(R.id.msg_txt) != null);
            assertEquals(c[3], prefs.getInt("rate_show", 0));
            assertEquals(shifted(c[4]), prefs.getString("rate_date", ""));
            // Backing out of the rate dialog, or no dialog: the interstitial, then the timed exit.
            if (c[2] == 1) d.cancel();
            idle(500);
            assertFalse(a.isFinishing());
            idle(1500);
            assertTrue(a.isFinishing());
        }
        // With "Noti_add" set there is no interstitial: the activity finishes at once.
        prefs.edit().putInt("Noti_add", 1).commit();
        MainActivity a = start();
        back(a);
        back(a);
        // No wait is needed, because finishing happens during the second press.
        assertTrue(a.isFinishing());
    }

    @Test
    public void rateFromDrawerAndFromExitChain() throws Exception {
        MainActivity a = start();
        a.navigationDrawer.findViewWithTag("7").performClick();
        Dialog rate1 = ShadowDialog.getLatestDialog();
        // button1 only dismisses; button2 dismisses and opens the app's store page.
        rate1.findViewById(R.id.button1).performClick();
        assertFalse(rate1.isShowing());
        a.navigationDrawer.findViewWithTag("7").performClick();
        rate1 = ShadowDialog.getLatestDialog();
        rate1.findViewById(R.id.button2).performClick();
        assertFalse(rate1.isShowing());
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=brinoria.hindi.calendar.lanvomex.horoscope", store.getDataString());

        // Exit chain: "yes" opens rate1, whose "later" opens the feedback dialog.
        back(a);
        Dialog rate = back(a);
        rate.findViewById(R.id.button2).performClick();
        rate1 = ShadowDialog.getLatestDialog();
        assertTrue(rate1.isShowing());
        rate1.findViewById(R.id.button1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The send button identifies the feedback dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnSend) != null);
        assertFalse(rate1.isShowing());
        idle(100);
        assertFalse(a.isFinishing());
    }

    @Test
    public void feedbackRefusesEmptyAndPostsTheMessage() throws Exception {
        BlockingQueue<String> got = serve();
        MainActivity a = start();
        a.navigationDrawer.findViewWithTag("9").performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The policy link inside the feedback dialog starts the policy screen.
        d.findViewById(R.id.polcy_txt).performClick();
        assertEquals(Main_policy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // An empty message is refused with a toast and the dialog stays open.
        d.findViewById(R.id.btnSend).performClick();
        assertEquals("अपने विचारों को लिखें", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.editText1)).setText("अच्छा ऐप");
        ((EditText) d.findViewById(R.id.mail_txt)).setText("user@example.com");
        d.findViewById(R.id.btnSend).performClick();
        assertFalse(d.isShowing());
        assertEquals("टिप्पणी भेजा के लिए, धन्यवाद", ShadowToast.getTextOfLatestToast());
        // split with limit 2 keeps any spaces inside the body.
        String[] req = got.poll(10, TimeUnit.SECONDS).split(" ", 2);
        assertEquals("/apps/appfeedback.php", req[0]);
        JSONObject j = new JSONObject(req[1]);
        assertEquals("Hindi_Calendar_new", j.getString("type"));
        // The feedback text is URL-encoded inside the JSON, while the email is sent as typed.
        assertEquals(URLEncoder.encode("अच्छा ऐप", "UTF-8"), j.getString("feedback"));
        assertEquals("user@example.com", j.getString("email"));
        assertEquals("1", j.getString("vcode"));
        assertEquals(Build.MODEL, j.getString("model"));
    }

    @Test
    public void cacheIsClearedOnceADay() throws Exception {
        File junk = new File(ctx.getCacheDir(), "old.tmp");
        assertTrue(junk.createNewFile());
        start();
        assertFalse(junk.exists());
        // The day's flag key is "clr" plus today's date key; once it is 1, a second start the same
        // day does not clear again.
        assertEquals(1, prefs.getInt("clr" + Utils.getDateKey(0), 0));
        assertTrue(junk.createNewFile());
        start();
        // On the second start the same day, the new file survives.
        assertTrue(junk.exists());
    }

    @Test
    public void updateCheckFindsNothingAndTheAppGoesOn() throws Exception {
        MainActivity a = start();
        idle(2000);
        assertTrue(a.updateManager != null);
        // No update flow was launched, since the update check finds none here.
        assertNull(shadowOf(a).getLastIntentSenderRequest());
        assertFalse(a.isFinishing());
    }

    @Test
    public void referrerIsSentOnceAndNothingWithoutStore() throws Exception {
        BlockingQueue<String> got = serve();
        MainActivity a = start();
        // No store here: the connection fails, nothing is sent and the check stays for a later start.
        assertNull(got.poll(1, TimeUnit.SECONDS));
        assertEquals(0, prefs.getInt("referrerCheck", 0));
        // A store that answers: the referrer's first three values are posted.
        a.referrerClient = new InstallReferrerClient() {
            public boolean isReady() { return true; }
            public void startConnection(InstallReferrerStateListener l) { }
            public void endConnection() { }
            public ReferrerDetails getInstallReferrer() {
                Bundle b = new Bundle();
                b.putString("install_referrer", "utm_source=fb&utm_medium=ad&utm_campaign=diwali");
                return new ReferrerDetails(b);
            }
        };
        a.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
        String req = got.poll(10, TimeUnit.SECONDS);
        assertTrue(req, req.startsWith("/apps/referrer.php "));
        // Traced: utm_source=fb, utm_medium=ad and utm_campaign=diwali are sent as ref=fb, mm=ad
        // and cn=diwali, along with the app name.
        for (String p : new String[]{"app=Hindi_Calendar_new", "ref=fb", "mm=ad", "cn=diwali"}) assertTrue(req, req.contains(p));
        assertEquals(1, prefs.getInt("referrerCheck", 0));
        // Once referrerCheck is 1, a fresh start creates no referrer client.
        assertNull(start().referrerClient);
    }

    @Test
    public void everyFifthOpeningShowsTheAdBreak() throws Exception {
        MainActivity a = start();
        // Tile tag "1" starts the month pager; its intent is replayed for each of five openings.
        a.findViewById(R.id.drawer_layout).findViewWithTag("1").performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        for (int n = 1; n <= 5; n++) {
            Activity_slider1 s = Robolectric.buildActivity(Activity_slider1.class, open).setup().get();
            // Eight seconds reaches the point where the ad-break dialog shows.
            idle(8000);
            boolean adBreak = Utils.progressDialog != null && Utils.progressDialog.isShowing()
                    && "ADS BREAK".equals(shadowOf(Utils.progressDialog).getMessage().toString());
            assertEquals("opening " + n, n == 5, adBreak);
            idle(3000);
            // Three seconds later the fifth opening's ad has been shown and is no longer loaded;
            // the other openings have either no ad or one still unshown.
            assertEquals(n == 5, s.interstitialAd != null && !s.interstitialAd.isAdLoaded());
        }
    }
}
