/*
 * Robolectric tests that hand payloads straight to the messaging service and check three things:
 * what it stores in myDB's noti_cal table, which notifications it posts and where their taps lead,
 * and how it registers a new token with the server. push() builds the common payload, which
 * NotificationScreensTest also uses. receive() delivers it with a "pac" naming no installed app,
 * rows() flattens the table into one string for comparison, and tapIntent() reads the intent a tap
 * would send. The token test points the service at a local HTTP server through the "app.server"
 * system property and records each request.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.ads.listeners.Utils;

/** Pushes given to MyFirebaseMessagingService (stored in myDB.noti_cal, shown) and the token registration. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * A fresh service per test, so tests share no state through it.
     */
    final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    /**
     * Records every notification the service posts, keyed by notification id.
     */
    final ShadowNotificationManager shown = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));

    static RemoteMessage.Builder push(String type, String ntype, String message) {
        // Title and bm arrive percent-encoded, e.g. "T%20m1", while date and time are fixed so the
        // list's time formatting can be checked.
        return new RemoteMessage.Builder("to").addData("message", message).addData("title", "T%20" + message)
                .addData("date", "5/3/2026").addData("time", "14:05").addData("type", type)
                .addData("bm", "B%20" + message).addData("ntype", ntype).addData("url", "");
    }

    void receive(String type, String ntype, String message) throws InterruptedException {
        service.onMessageReceived(push(type, ntype, message).addData("pac", "no.such.app").build());
        Thread.sleep(3); // unstored types use the clock as notification id
    }

    List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Rows in id order as "id type title bm isclose", so a whole table compares as one string.
        Cursor c = ctx.openOrCreateDatabase("myDB", 0, null).rawQuery("select id,type,title,bm,isclose from noti_cal order by id", null);
        while (c.moveToNext()) rows.add(c.getInt(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getInt(4));
        c.close();
        return rows;
    }

    static Intent tapIntent(Notification n) {
        // A tap may launch a stack of intents; the last one is the screen that opens.
        Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    @Test
    public void pushIsStoredAndShownOpeningItsDetail() throws Exception {
        receive("s", "bt", "m1");
        // The first stored push gets row id 1, its title and bm decoded and isclose 0.
        assertEquals("[1 s T m1 B m1 0]", rows().toString());
        // The stored row's id doubles as its notification id.
        Intent tap = tapIntent(shown.getNotification(1));
        assertEquals(ST_Activity.class.getName(), tap.getComponent().getClassName());
        assertEquals("m1", tap.getStringExtra("message"));
        assertEquals("B m1", tap.getStringExtra("title"));
        // idd points back at the row; Noti_add 1 tells the detail screen it was opened from a
        // notification.
        assertEquals(1, tap.getIntExtra("idd", 0));
        assertEquals(1, tap.getIntExtra("Noti_add", 0));
    }

    @Test
    public void eachTypeTakesItsBranch() throws Exception {
        for (String type : new String[]{"st", "w", "ns", "h", "ins", "ap", "u", "rao"}) {
            // Type "st" is sent with ntype "bi", every other type with "bt"; type "u" carries "42"
            // as its message.
            receive(type, type.equals("st") ? "bi" : "bt", type.equals("u") ? "42" : type);
        }
        // st is stored as 's'; ns stores bm as received
        assertEquals("[1 s T st B st 0, 2 w T w B w 0, 3 ns T ns B%20ns 0]", rows().toString());
        assertEquals(6, shown.size()); // st, w, h, ins, ap, rao; ns and u show nothing
        // The notification posted under id 0 opens the home screen rather than the detail.
        assertEquals(MainActivity.class.getName(), tapIntent(shown.getNotification(0)).getComponent().getClassName());
        SharedPreferences prefs = ctx.getSharedPreferences("pref", 0);
        // The "u" push stores its message as an integer version code and raises the update flag.
        assertEquals(42, prefs.getInt("gcmvcode", 0));
        assertEquals(1, prefs.getInt("isvupdate", 0));
        boolean rao = false;
        // The "rao" notification is found by its tap intent's "type" extra, since its id comes
        // from the clock.
        for (Notification n : shown.getAllNotifications()) rao |= "rao".equals(tapIntent(n).getStringExtra("type"));
        assertTrue(rao);
        // an app promotion for an installed package is not shown
        service.onMessageReceived(push("ap", "bt", "again").addData("pac", ctx.getPackageName()).build());
        assertEquals(6, shown.size());
    }

    @Test
    public void repeatIsSkippedAndIncompletePayloadDropped() throws Exception {
        receive("s", "bt", "m1");
        // The same message twice stores and shows it once.
        receive("s", "bt", "m1");
        service.onMessageReceived(push("s", "bt", "m2").build()); // no "pac"
        assertEquals(1, rows().size());
        assertEquals(1, shown.size());
    }

    @Test
    public void newTokenIsPostedOnceAccepted() throws Exception {
        List<String> bodies = new ArrayList<>();
        // Port 0 lets the system choose a free port; the handler records path and body and replies
        // that the token is valid.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            bodies.add(ex.getRequestURI().getPath() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "[{\"isvalid\":1}]".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        // The service sends to the address in this property, so requests reach the local server.
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            service.onNewToken("tok1");
            service.onNewToken("tok2"); // accepted already ("isvalid"+version code): not sent again
        } finally {
            // Cleared in finally so no later test sends to the stopped server.
            server.stop(0);
            System.clearProperty("app.server");
        }
        // Counted after the server stops, which relies on onNewToken having finished its request
        // before returning.
        assertEquals(1, bodies.size());
        assertTrue(bodies.get(0), bodies.get(0).startsWith("/appgcm/gcmhindicalender/register.php "));
        // The body after the path is JSON holding the token, version code and screen
        // identification string.
        JSONObject sent = new JSONObject(bodies.get(0).substring(bodies.get(0).indexOf(' ') + 1));
        assertEquals("tok1", sent.getString("regId"));
        assertEquals("" + Utils.getVersionCode(ctx), sent.getString("vcode"));
        assertEquals(ctx.getString(R.string.screen_identification), sent.getString("sw"));
        SharedPreferences prefs = ctx.getSharedPreferences("pref", 0);
        // Acceptance is recorded under a key carrying the version code, yet the newest token is
        // still stored in "token".
        assertEquals(1, prefs.getInt("isvalid" + Utils.getVersionCode(ctx), 0));
        assertEquals("tok2", prefs.getString("token", null));
    }
}
