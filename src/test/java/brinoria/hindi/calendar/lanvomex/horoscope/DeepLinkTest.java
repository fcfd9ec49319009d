/*
 * Checks that the link router opens the right screen for each link form and closes itself, and
 * that the web screen it reaches loads the URL it was handed. All routes run in one loop, so
 * preferences written by earlier links are still there when they are checked at the end.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.listeners.PrefsHelper;
import image_slider.Activity_slider1;
import sytaria.num_reg;
import sytaria.sytaria_main;

/** Main_Indexing1 routes each link kind to its screen and finishes; Web_Activity shows the page it is given. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private Intent open(String link) {
        // A null link gives a view intent with no data, which falls through to the home screen.
        Intent view = new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class, view).setup().get();
        assertTrue(router.isFinishing());
        // Only the first activity the router started is returned.
        return shadowOf(router).getNextStartedActivity();
    }

    @Test
    public void eachLinkOpensItsScreenAndTheRouterFinishes() {
        PrefsHelper prefs = new PrefsHelper();
        Object[][] routes = {
                {"https://calendar.example/hindicalendar/month_view", Activity_slider1.class},
                {"hindicalendar://hindicalendar/daily_panjang", Main_panchag.class},
                {"hindicalendar://hindicalendar/important_days", Main_festival.class},
                {"hindicalendar://hindicalendar/noti_list", Noti_Fragment.class},
                {"hindicalendar://hindicalendar/horoscope", Web_Activity.class},
                {"hindicalendar://hindicalendar/sytaria_jothidar_reg", num_reg.class},
                {"hindicalendar://hindicalendar/sytaria_vasthunibunar", sytaria_main.class},
                {"hindicalendar://hindicalendar/other", MainActivity.class},
                {null, MainActivity.class}};
        for (Object[] route : routes) {
            Intent started = open((String) route[0]);
            // "" + route[0] turns the null link into the text "null" for the failure message.
            assertEquals("" + route[0], ((Class<?>) route[1]).getName(), started.getComponent().getClassName());
            if (route[1] == Web_Activity.class) {
                Web_Activity page = Robolectric.buildActivity(Web_Activity.class, started).setup().get();
                // The URL arrives in the extra named "title", and after the page opens a fixed
                // heading is expected under "fess_title".
                assertEquals(started.getStringExtra("title"), shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
                assertEquals("दैनिक राशिफल", prefs.getString(page, "fess_title"));
            }
        }
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Left by the registration and sytaria links earlier in the loop.
        assertEquals("register", prefs.getString(app, "prigi_modes1"));
        assertEquals("3", prefs.getString(app, "sytaria_type"));
    }
}
