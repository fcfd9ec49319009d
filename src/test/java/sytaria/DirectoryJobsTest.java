/*
 * End-to-end tests of the experts directory screens under Robolectric, run against a server
 * process that is started once per class. Class setup registers seven astrologers, and later tests
 * use their ids and their fixed city and gender split. Each test first stores preferences for
 * directory type 1, then drives the activities and fragments through clicks, menu items and touch
 * events. Network tasks finish on other threads, so until alternates short looper idles with
 * sleeps until a condition holds. next reads which activity a screen started. Some tests point the
 * app.server property at a closed port to force a failure, and restore it in finally.
 */
package sytaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ads.listeners.HttpClient;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;
import app.profile.DashboardFragment;
import app.profile.ProfileFragment;
import app.profile.ProgiListFragment;
import app.search.ItemPickerDialog;
import app.search.core.SearchItem;
import brinoria.hindi.calendar.lanvomex.horoscope.R;

/** The experts directory jobs, driven through the screens against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryJobsTest {
    /**
     * Shared by every test in the class. It starts before the first test and stops after the last.
     */
    static ServerProcess server;
    /**
     * Userids returned by the server, indexed in registration order, so ids[3] is the fourth
     * astrologer.
     */
    static final String[] ids = new String[7];
    /**
     * Reads and writes the app preferences, using the blank activity app as its context.
     */
    final PrefsHelper prefs = new PrefsHelper();
    Activity app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ServerProcess("target/directory-server.log");
        // Seven astrologers: 0-2 in Varanasi (102), the rest in Lucknow (101); even ones male.
        for (int i = 0; i < 7; i++) {
            // Each reply is a JSON array whose first object holds the new userid. Numbers run from
            // "9000000000" to "9000000006", and experience runs from 1 to 7 years.
            ids[i] = post("action", "register", "type", "1", "mobileno", "900000000" + i, "name", "ज्योतिषी " + i,
                    "gender", i % 2 == 0 ? "male" : "female", "district", "1", "city", i < 3 ? "102" : "101",
                    "experience", "" + (i + 1)).getJSONObject(0).getString("userid");
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Built but not set up, because it only serves as a Context for preference access.
        app = Robolectric.buildActivity(Activity.class).get();
        prefs.putString(app, "sytaria_type", "1");
        prefs.putString(app, "fess_title", "ज्योतिषियों");
        // The home test sets this back to 0 before it expects the intro dialog to be the first one
        // shown.
        prefs.putInt(app, "sytaria_reg_info1", 1);
    }

    @Test
    public void homeShowsIntroTabsAndMenu() {
        // With the flag at 0, opening the home screen shows the intro dialog first.
        prefs.putInt(app, "sytaria_reg_info1", 0);
        sytaria_main main = Robolectric.buildActivity(sytaria_main.class).setup().get();
        Dialog intro = ShadowDialog.getShownDialogs().get(0);
        intro.findViewById(R.id.btnSend).performClick();
        // The intro button stores register mode and starts number entry.
        assertEquals("register", prefs.getString(app, "prigi_modes1"));
        assertEquals(num_reg.class.getName(), next(main));
        // Before registration is complete, the tabs stay hidden and the dashboard list fills the
        // container.
        assertEquals(View.GONE, main.tabs.getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment);
        shadowOf(main).clickMenuItem(R.id.action_filter);
        assertEquals(Filter_progi.class.getName(), next(main));
        shadowOf(main).clickMenuItem(R.id.action_fav);
        assertEquals(sytaria_main1.class.getName(), next(main));
        shadowOf(main).clickMenuItem(R.id.action_dash);
        // The dashboard menu item asks first, and only the confirmation starts number entry again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSet).performClick();
        assertEquals(num_reg.class.getName(), next(main));

        // Marks type 1 as registered for the first astrologer, so the next home screen shows its
        // tabs and opens on the profile page.
        prefs.putString(app, "sytaria_reg_comp_status1", "Registration complete");
        prefs.putString(app, "sytaria_reg_userid1", ids[0]);
        sytaria_main registered = Robolectric.buildActivity(sytaria_main.class).setup().get();
        // Idling lets the fragment transaction commit before the container is looked up.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, registered.tabs.getVisibility());
        assertTrue(registered.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileFragment);
        // Selecting tab 0 swaps the container back to the dashboard list.
        registered.tabs.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        assertTrue(registered.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment);
    }

    @Test
    public void listPagesRefreshesRevealsPhoneAndOpensProfile() throws Exception {
        sytaria_main main = Robolectric.buildActivity(sytaria_main.class).setup().get();
        final DashboardFragment list = dashboard(main);
        // Seven astrologers arrive as a first load of five and a second load of two.
        until(() -> list.profiles.size() == 5);
        // Scrolling to index 4, the last loaded row, triggers the next load.
        list.listView.setSelection(4);
        until(() -> list.profiles.size() == 7);
        list.listView.setSelection(6);
        // Scrolling to the end once all seven are shown sets loadingComplete to 1.
        until(() -> list.loadingComplete == 1);

        // Returning to the top lets the pull gesture start at the head of the list, and the 100 ms
        // idle lets the selection settle.
        list.listView.setSelection(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        drag(list.refreshLayout);
        // A refresh resets the list to its first five profiles.
        until(() -> !list.refreshLayout.isRefreshing() && list.profiles.size() == 5);

        // The first visible row hides the number until its field is tapped and the dialog is
        // confirmed.
        View row = list.listView.getChildAt(0);
        TextView phone = row.findViewById(R.id.phone_txt);
        assertEquals("Show Phone Number", phone.getText().toString());
        phone.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSet).performClick();
        // After confirmation the row shows the mobileno of the first profile map.
        assertEquals(list.profiles.get(0).get("mobileno"), phone.getText().toString());
        row.performClick();
        assertEquals(Preview_progi.class.getName(), next(main));
        // Opening a row stores that profile's userid under item_type_id, where the preview screen
        // reads it.
        assertEquals(list.profiles.get(0).get("userid"), prefs.getString(app, "item_type_id"));

        // This class registers nobody under type 3, so that list shows its empty layout with text
        // that begins with the fess_title value.
        prefs.putString(app, "sytaria_type", "3");
        final DashboardFragment none = dashboard(Robolectric.buildActivity(sytaria_main.class).setup().get());
        until(() -> none.emptyLayout.getVisibility() == View.VISIBLE);
        assertTrue(none.emptyText.getText().toString().startsWith("ज्योतिषियों कोई विवरण नहीं"));
    }

    @Test
    public void districtPickerOnAFailingConnectionShowsAnError() {
        final DashboardFragment list = dashboard(Robolectric.buildActivity(sytaria_main.class).setup().get());
        until(() -> list.profiles.size() == 5);
        // No listener is expected on port 1, so the district request fails. The real address is
        // restored even when an assertion throws.
        String real = System.getProperty("app.server");
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            list.districtField.performClick();
            // After the error toast appears, the progress dialog must be dismissed rather than
            // left showing.
            until(() -> "कोई त्रुटि हुई है। कृपया पुन: प्रयास करें।".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(Utils.progressDialog.isShowing());
        } finally {
            System.setProperty("app.server", real);
        }
    }

    @Test
    public void filterPickersApplyAndClear() {
        // The controller is kept so the list can be paused and resumed later. That is when the
        // test expects the new filter to show.
        ActivityController<sytaria_main> controller = Robolectric.buildActivity(sytaria_main.class).setup();
        final DashboardFragment list = dashboard(controller.get());
        until(() -> list.profiles.size() == 5);
        Filter_progi filter = Robolectric.buildActivity(Filter_progi.class).setup().get();
        filter.district_text.performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof ItemPickerDialog && ShadowDialog.getLatestDialog().isShowing());
        final ItemPickerDialog<?> states = (ItemPickerDialog<?>) ShadowDialog.getLatestDialog();
        // The unfiltered count, kept so the test can check that clearing the query restores every
        // row.
        final int all = states.listAdapter.getCount();
        // A prefix of the state name narrows the picker to one row.
        states.filter.filter("उत्तर प्र");
        until(() -> states.listAdapter.getCount() == 1);
        states.filter.filter(null); // Filter hands a null query on as null: every state again
        // all > 1 keeps the check from passing trivially on a picker that only ever had one row.
        until(() -> all > 1 && states.listAdapter.getCount() == all);
        pick("उत्तर प्रदेश", "उत्तर प्र");
        filter.taluk_text.performClick();
        pick("वाराणसी", "वारा");
        // Male together with Varanasi (102) matches only astrologers 0 and 2, because 1 is female
        // and 3 to 6 are in Lucknow. That is why two profiles are expected below.
        filter.maleRadio.performClick();
        filter.findViewById(R.id.set_btn).performClick();
        // Applying the filter closes the filter screen.
        assertTrue(filter.isFinishing());
        controller.pause().resume();
        until(() -> list.profiles.size() == 2 && "वाराणसी".equals(list.cityField.getText().toString()));
        for (HashMap<String, Object> p : list.profiles) assertEquals("male", p.get("gender"));

        // A fresh filter screen shows the saved city and gender choice.
        Filter_progi again = Robolectric.buildActivity(Filter_progi.class).setup().get();
        assertEquals("वाराणसी", again.taluk_text.getText().toString());
        assertTrue(again.maleRadio.isChecked());
        // The dashboard item here empties savedItems and the fields. After a resume, the list
        // returns to the first five with an empty city.
        shadowOf(again).clickMenuItem(R.id.action_dash);
        assertEquals(0, sytaria_main.savedItems.size());
        assertEquals("", again.district_text.getText().toString());
        controller.pause().resume();
        until(() -> list.profiles.size() == 5 && list.cityField.getText().length() == 0);
    }

    @Test
    public void districtLoadFailureEndsLoadingAndATapRetries() {
        // The filter screen is used on its own. The first tap fails against the dead port, and the
        // second tap, with the server restored, must open the picker normally.
        Filter_progi filter = Robolectric.buildActivity(Filter_progi.class).setup().get();
        String live = System.getProperty("app.server");
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            filter.district_text.performClick();
            // Waits only for the progress dialog to close, and checks the toast once the property
            // is back.
            until(() -> !Utils.progressDialog.isShowing());
        } finally {
            System.setProperty("app.server", live);
        }
        assertEquals("कोई त्रुटि हुई है। कृपया पुन: प्रयास करें।", ShadowToast.getTextOfLatestToast());
        filter.district_text.performClick();
        pick("उत्तर प्रदेश", "उत्तर प्र");
        assertEquals("उत्तर प्रदेश", filter.district_text.getText().toString());
    }

    @Test
    public void favouriteToggleAndFavouritesList() {
        // The preview shows astrologer 3, whose id it reads from item_type_id.
        prefs.putString(app, "item_type_id", ids[3]);
        prefs.putString(app, "item_other_photo", "");
        Preview_progi preview = Robolectric.buildActivity(Preview_progi.class).setup().get();
        until(() -> preview.menu != null);
        // The first tap saves the profile, which shows a toast and adds one row to sytaria_saved.
        shadowOf(preview).clickMenuItem(R.id.action_fav);
        assertEquals("यह जानकारी सहेज ली गई है। ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved(preview));

        // The favourites screen lists that single saved row, which carries astrologer 3's userid.
        sytaria_main1 favourites = Robolectric.buildActivity(sytaria_main1.class).setup().get();
        ShadowLooper.idleMainLooper();
        final ProgiListFragment list = (ProgiListFragment) favourites.getSupportFragmentManager().findFragmentById(R.id.container);
        until(() -> list.items.size() == 1);
        assertEquals(ids[3], list.items.get(0).get("userid"));

        // A second tap on the same item removes the entry and leaves the table empty again.
        shadowOf(preview).clickMenuItem(R.id.action_fav);
        assertEquals("यह सहेजी गई जानकारी हटा दी गई है", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved(preview));
    }

    @Test
    public void favouritesRefreshWithNothingSavedAndEndAfterFive() throws Exception {
        // With nothing saved, a refresh ends at once and shows the empty layout.
        sytaria_main1 favourites = Robolectric.buildActivity(sytaria_main1.class).setup().get();
        ShadowLooper.idleMainLooper();
        final ProgiListFragment list = (ProgiListFragment) favourites.getSupportFragmentManager().findFragmentById(R.id.container);
        drag(list.refreshLayout);
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
        assertFalse(list.refreshLayout.isRefreshing());
        // Writes rows for the first five astrologers straight into the fragment's database instead
        // of going through the preview screen.
        for (int i = 0; i < 5; i++) list.db.execSQL("insert into sytaria_saved (id, types) values (?, '1')", new Object[]{ids[i]});
        drag(list.refreshLayout);
        until(() -> list.items.size() == 5);
        // Scrolling past the five items finds no more saved rows, so endOfList becomes 1 with a
        // single footer view.
        list.listView.setSelection(5);
        until(() -> list.endOfList == 1 && list.listView.getFooterViewsCount() == 1);
        assertFalse(list.refreshLayout.isRefreshing());
    }

    @Test
    public void serviceGridOpensTheChosenDirectory() {
        prefs.putString(app, "service_json", "[{\"id\":\"1\",\"name\":\"ज्योतिषियों\",\"icon\":\"\"},"
                + "{\"id\":\"2\",\"name\":\"पंडित / पुजारी\",\"icon\":\"\"},{\"id\":\"3\",\"name\":\"वास्तु सलाहकार\",\"icon\":\"\"}]");
        service_dia_fun grid = Robolectric.buildActivity(service_dia_fun.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView services = grid.findViewById(R.id.listt);
        assertEquals(3, services.getAdapter().getItemCount());
        View card = services.getChildAt(1);
        assertEquals("पंडित / पुजारी", ((TextView) card.findViewById(R.id.tvName)).getText().toString());
        card.performClick();
        assertEquals("2", prefs.getString(app, "sytaria_type"));
        assertEquals("पंडित / पुजारी", prefs.getString(app, "fess_title"));
        assertEquals(sytaria_main.class.getName(), next(grid));
    }

    /**
     * Takes the next started intent from the shadow and returns its class name. Each call uses up
     * one intent, and a call with none queued throws on the null.
     */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Idles first so the fragment transaction from setup has committed before the container
     * lookup.
     */
    static DashboardFragment dashboard(sytaria_main main) {
        ShadowLooper.idleMainLooper();
        return (DashboardFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Counts the rows of sytaria_saved in database myDB1 through the activity's context.
     * Try-with-resources closes the cursor.
     */
    static int saved(Activity activity) {
        try (Cursor c = activity.openOrCreateDatabase("myDB1", 0, null).rawQuery("select * from sytaria_saved", null)) {
            return c.getCount();
        }
    }

    /** Pulls the list down as a finger would; Robolectric draws no frames, so the spinner's animation is ended by hand. */
    static void drag(ViewGroup view) throws Exception {
        // Every event shares down time t. The moves go every 20 px from y=20 to 600, which is 30
        // events at t+20 to t+600 ms, and UP follows at t+700.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 600; y += 20) view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i).getAnimation() == null) continue;
            // A child with an animation but no public no-argument onAnimationEnd makes getMethod
            // throw, and drag lets that exception out.
            Method end = view.getChildAt(i).getClass().getMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(view.getChildAt(i));
        }
    }

    /** Types a search into the open picker, then taps the row with this title. */
    static void pick(String title, String search) {
        until(() -> ShadowDialog.getLatestDialog() instanceof ItemPickerDialog && ShadowDialog.getLatestDialog().isShowing());
        // The picker is read by position: the first child of its content is the layout, whose
        // child 1 is the search field and child 2 the list.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText(search);
        final ListView list = (ListView) root.getChildAt(2);
        // The search must narrow the list to exactly one row before the title is checked and
        // tapped.
        until(() -> list.getCount() == 1);
        assertEquals(title, ((SearchItem) list.getItemAtPosition(0)).getTitle());
        // A null view at position 0 still reaches the list's item click listener for that row.
        list.performItemClick(null, 0, 0);
    }

    /**
     * Pairs alternate keys and values, so post("action", "register", "type", "1") sends
     * {action=register, type=1}. An odd count throws ArrayIndexOutOfBoundsException. The reply is
     * parsed as a JSON array.
     */
    static JSONArray post(String... kv) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        ArrayList<HashMap<String, String>> params = new ArrayList<>();
        params.add(map);
        return new JSONArray(new HttpClient().post("https://www.app-service.example/hindicalendar/services/api/data.php", params));
    }

    /** Runs the main looper until the condition holds (AsyncTasks work on their own threads). */
    static void until(BooleanSupplier condition) {
        // Runs at most 400 rounds of 25 ms looper time plus a 25 ms sleep, about ten seconds of
        // wall time, before the final assertion decides.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interruption is rethrown unchecked, so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
