/*
 * Drives the registration, number change, my profile and profile preview screens under
 * Robolectric, against a server process started once per class. Native graphics lets photo pixels
 * be checked. Profiles are created either through the screens or directly with multipart requests
 * from register. The test then reads them back through profile to compare what the screens sent.
 * Screens are chained by reading the next started intent and building that activity. Waits go
 * through until, which idles the looper and sleeps while background tasks finish. Failures are
 * forced by pointing app.server at a closed port and restoring it in finally.
 */
package sytaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ads.listeners.HttpClient;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;
import app.search.ItemPickerDialog;
import app.search.core.SearchItem;
import app.profile.MultipartRequest;
import app.profile.ProfileFragment;
import brinoria.hindi.calendar.lanvomex.horoscope.Main_policy;
import brinoria.hindi.calendar.lanvomex.horoscope.R;
import crop_image.CropImageActivity;
import image_slider.Activity_slider;

/**
 * Registration, number change, my profile and the profile preview, driven through the screens against
 * stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {
    /**
     * Shared by the whole class. It starts before the first test and stops after the last.
     */
    static ServerProcess server;
    final PrefsHelper prefs = new PrefsHelper();
    Activity app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ServerProcess("target/profile-server.log");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // A blank activity that only serves as the context for preference reads and writes.
        app = Robolectric.buildActivity(Activity.class).get();
        // The storage write permission is granted to the application before each test, so the
        // photo and share code finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void registerNewNumberThenExistingNumberGoesToProfile() throws Exception {
        // Type 1 in register mode selects a new registration in that directory.
        type("1", "ज्योतिषियों", "register");
        num_reg reg = Robolectric.buildActivity(num_reg.class).setup().get();
        View send = reg.findViewById(R.id.button);
        // A five-digit number leaves the send button disabled, and the ten-digit number below
        // enables it.
        reg.num_ed.setText("98765");
        assertFalse(send.isEnabled());
        reg.num_ed.setText("9876500001");
        // Without accepted terms, sending only shows the tc2 string as a toast.
        send.performClick();
        assertEquals(reg.getString(R.string.tc2), "" + ShadowToast.getTextOfLatestToast());
        reg.findViewById(R.id.polcy_txt).performClick();
        assertEquals(Main_policy.class.getName(), started(reg));
        reg.findViewById(R.id.plan_but).performClick();
        assertEquals(Plan_Activity.class.getName(), started(reg));
        // Tapping the checkbox opens a terms dialog. The box ends up checked only after the
        // dialog's own box is ticked and its button tapped.
        reg.tc_chcek.performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        ((TextView) terms.findViewById(R.id.tc_chcek)).performClick();
        terms.findViewById(R.id.btnSend).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(reg.tc_chcek.isChecked());
        send.performClick();
        // Once the request returns, the screen closes and starts the OTP screen.
        until(reg::isFinishing);
        assertEquals(Main_otpcheck.class.getName(), started(reg));

        Main_otpcheck otp = Robolectric.buildActivity(Main_otpcheck.class).setup().get();
        String sent = prefs.getString(app, "sytaria_reg_otp1");
        // The wrong code keeps the first five digits and changes the sixth. For example, "567890"
        // becomes "567891" and "482931" becomes "482932". This relies on the stored OTP having at
        // least six characters.
        enterOtp(otp, sent.substring(0, 5) + (sent.charAt(5) == '1' ? "2" : "1"));
        assertEquals("Enter the correct OTP", "" + ShadowToast.getTextOfLatestToast());
        // 91 seconds of looper time pass before the resend view is tapped.
        ShadowLooper.idleMainLooper(91, TimeUnit.SECONDS);
        otp.resend_view.performClick();
        until(() -> "OTP has been resent".equals("" + ShadowToast.getTextOfLatestToast()));
        // The resend stores a new code under the same key, so that key is read again here.
        enterOtp(otp, prefs.getString(app, "sytaria_reg_otp1"));
        assertTrue(otp.isFinishing());
        assertEquals(Main_Reg2.class.getName(), started(otp));

        Main_Reg2 form = Robolectric.buildActivity(Main_Reg2.class).setup().get();
        // The form is prefilled with the verified number.
        assertEquals("9876500001", form.mobileEdit.getText().toString());
        form.findViewById(R.id.submit).performClick();
        // An empty submit stops at the name check.
        assertEquals("नाम दर्ज करें", "" + ShadowToast.getTextOfLatestToast());
        form.nameEdit.setText("राम शर्मा");
        form.maleRadio.performClick();
        form.districtEdit.performClick();
        pick("उत्तर प्रदेश");
        form.talukEdit.performClick();
        pick("वाराणसी");
        form.placeEdit.setText("सारनाथ");
        form.addressEdit.setText("12, गंगा मार्ग");
        // The category is entered with a trailing comma, and the review dialog later shows it
        // without one.
        form.categoryEdit.setText("कुंडली,");
        form.educationRadio1.performClick();
        form.educationEdit.setText("ज्योतिषाचार्य");
        // Validation runs email, then experience, then photo. With "ram@" the email toast comes
        // first, then 0 years is refused, then 12 passes and only the missing photo is reported.
        form.experienceEdit.setText("0");
        form.emailEdit.setText("ram@");
        form.findViewById(R.id.submit).performClick();
        assertEquals("सही ईमेल पता दर्ज करें।", "" + ShadowToast.getTextOfLatestToast());
        form.emailEdit.setText("Ram.Sharma@mail.jyotish-108.co.in");
        form.findViewById(R.id.submit).performClick();
        assertEquals("सही अनुभव दर्ज करें।", "" + ShadowToast.getTextOfLatestToast());
        form.experienceEdit.setText("12");
        form.findViewById(R.id.submit).performClick();
        assertEquals("अपनी तस्वीर पोस्ट करें।", "" + ShadowToast.getTextOfLatestToast());
        // After the main photo is cropped, the second photo's remove button stays gone until that
        // photo is cropped too.
        cropPhoto(form, form.photoImage);
        assertEquals(View.GONE, form.otherPhotoRemoveImage.getVisibility());
        cropPhoto(form, form.otherPhotoImage);
        // Removal asks for confirmation. Afterwards the button is hidden and otherPhotoPath is
        // empty.
        form.otherPhotoRemoveImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSet).performClick();
        assertEquals(View.GONE, form.otherPhotoRemoveImage.getVisibility());
        assertEquals("", form.otherPhotoPath);

        // Submit asks for confirmation. The review dialog, recognised by its pro_name view,
        // appears after the upload.
        form.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSet).performClick();
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pro_name) != null);
        Dialog review = ShadowDialog.getLatestDialog();
        assertEquals("राम शर्मा", ((TextView) review.findViewById(R.id.pro_name)).getText().toString());
        assertEquals("वाराणसी", ((TextView) review.findViewById(R.id.pro_taluk)).getText().toString());
        assertEquals("कुंडली", ((TextView) review.findViewById(R.id.pro_murai)).getText().toString());
        // Reading the profile back shows the photo stored under a name built from the userid. The
        // removed second photo was sent as empty, and the email is kept exactly as typed, capitals
        // included.
        JSONObject saved = profile(prefs.getString(app, "sytaria_reg_userid1"), "1");
        assertTrue(saved.getString("photo").endsWith("progimg_" + saved.getString("userid") + ".webp"));
        assertEquals("", saved.getString("other_photo"));
        assertEquals("Ram.Sharma@mail.jyotish-108.co.in", saved.getString("email"));
        // Accepting the review closes the form, starts Paytm_activity1 and stores the new userid
        // under sytaria_reg_userid_new.
        review.findViewById(R.id.pro_yes).performClick();
        assertTrue(form.isFinishing());
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(Paytm_activity1.class.getName(), pay.getComponent().getClassName());
        assertEquals(saved.getString("userid"), prefs.getString(app, "sytaria_reg_userid_new"));

        // The same number again: check_user knows it, so the right OTP completes without the form.
        prefs.putString(app, "sytaria_reg_comp_status1", "");
        // Empties the started-intent queue, so the null check further down sees only what the
        // second OTP screen starts.
        shadowOf(form).clearNextStartedActivities();
        reg = Robolectric.buildActivity(num_reg.class).setup().get();
        reg.num_ed.setText("9876500001");
        // The terms box is ticked directly this time, without the dialog.
        reg.tc_chcek.setChecked(true);
        reg.findViewById(R.id.button).performClick();
        until(reg::isFinishing);
        assertEquals(Main_otpcheck.class.getName(), started(reg));
        otp = Robolectric.buildActivity(Main_otpcheck.class).setup().get();
        enterOtp(otp, prefs.getString(app, "sytaria_reg_otp1"));
        assertTrue(otp.isFinishing());
        // A known number completes registration without starting any screen. The status becomes
        // "Registration complete" and the stored userid is the one from the first registration.
        assertEquals(null, shadowOf(otp).getNextStartedActivity());
        assertEquals("Registration complete", prefs.getString(app, "sytaria_reg_comp_status1"));
        assertEquals(saved.getString("userid"), prefs.getString(app, "sytaria_reg_userid1"));
    }

    @Test
    public void changeNumberRefusesATakenNumber() throws Exception {
        // Registers two type-2 profiles directly. The first supplies the user's id, and the second
        // holds the number that must be refused.
        String id = register("2", "9876500002").getString("userid");
        register("2", "9876500003");
        type("2", "पंडित / पुजारी", "change_num");
        prefs.putString(app, "sytaria_reg_userid2", id);
        num_reg reg = Robolectric.buildActivity(num_reg.class).setup().get();
        // In change_num mode the terms box and plan button are hidden.
        assertEquals(View.GONE, reg.tc_chcek.getVisibility());
        assertEquals(View.GONE, reg.findViewById(R.id.plan_but).getVisibility());
        reg.num_ed.setText("9876500003");
        reg.findViewById(R.id.button).performClick();
        // Asking for a number held by another profile shows a toast and keeps the screen open.
        until(() -> "Number already registered".equals("" + ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        reg.num_ed.setText("9876500004");
        reg.findViewById(R.id.button).performClick();
        until(reg::isFinishing);
        assertEquals(Main_otpcheck.class.getName(), started(reg));
        Main_otpcheck otp = Robolectric.buildActivity(Main_otpcheck.class).setup().get();
        // The OTP screen shows the new number in its num_edit view.
        assertEquals("9876500004", ((TextView) otp.findViewById(R.id.num_edit)).getText().toString());
        enterOtp(otp, prefs.getString(app, "sytaria_reg_otp2"));
        until(otp::isFinishing);
        assertEquals("Your Mobile Number has been changed", "" + ShadowToast.getTextOfLatestToast());
        // The server now holds the new number on the original id.
        assertEquals("9876500004", profile(id, "2").getString("mobileno"));
    }

    @Test
    public void myProfileShowsStatusAndOpensItsPages() throws Exception {
        // This profile carries the fixed name from register, which the profile page must show.
        String id = register("3", "9876500005").getString("userid");
        type("3", "वास्तु सलाहकार", "register");
        prefs.putString(app, "sytaria_reg_userid3", id);
        prefs.putString(app, "sytaria_reg_comp_status3", "Registration complete");
        sytaria_main host = Robolectric.buildActivity(sytaria_main.class).setup().get();
        // A non-empty name marks the end of the profile fetch.
        until(() -> host.findViewById(R.id.name_txt) != null && ((TextView) host.findViewById(R.id.name_txt)).length() > 0);
        ProfileFragment page = (ProfileFragment) host.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("सीता देवी", page.nameText.getText().toString());
        assertEquals("9876500005", page.phoneText.getText().toString());
        // A new profile is shown as Inactive with no plan card.
        assertEquals("Inactive", page.activeText.getText().toString());
        assertEquals(View.GONE, page.planCard.getVisibility());
        ShadowActivity shadow = shadowOf(host);

        // The switch opens a dialog in which rdbut1 sets is_dnd to "2", both in preferences and on
        // the server.
        page.activeSwitch.performClick();
        Dialog dnd = ShadowDialog.getLatestDialog();
        dnd.findViewById(R.id.rdbut1).performClick();
        dnd.findViewById(R.id.btnSend).performClick();
        until(() -> "2".equals(prefs.getString(app, "sytaria_reg_is_dnd3")));
        assertEquals("2", profile(id, "3").getString("is_dnd"));
        // The second tap sends without choosing an option, which sets is_dnd back to "0" and shows
        // the visibility toast.
        page.activeSwitch.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
        until(() -> "0".equals(prefs.getString(app, "sytaria_reg_is_dnd3")));
        assertEquals("आपकी जानकारी उपयोगकर्ता को दिखाई जाएगी।", "" + ShadowToast.getTextOfLatestToast());

        // Each button stores a mode in prigi_modes3 before it starts its screen.
        host.findViewById(R.id.edit_img).performClick();
        assertEquals(Main_Reg2.class.getName(), started(host));
        assertEquals("edit_profile", prefs.getString(app, "prigi_modes3"));
        host.findViewById(R.id.numedit_card).performClick();
        assertEquals(num_reg.class.getName(), started(host));
        assertEquals("change_num", prefs.getString(app, "prigi_modes3"));
        // The submit button on the profile page starts Paytm_activity1.
        host.findViewById(R.id.submit).performClick();
        assertEquals(Paytm_activity1.class.getName(), started(host));
        Paytm_activity1 plans = Robolectric.buildActivity(Paytm_activity1.class).setup().get();
        // The page loads viewplan.php with the type and userid as query values, for example
        // type=3&userid=<id>.
        assertTrue(shadowOf(plans.webView).getLastLoadedUrl().endsWith("viewplan.php?type=3&userid=" + id));
        // The bridge call with "close" finishes the screen. The server then reports paystatus as
        // to_pay.
        plans.new PaymentBridge(plans).showToast("close", "", "");
        assertTrue(plans.isFinishing());
        assertEquals("to_pay", profile(id, "3").getString("paystatus"));

        host.findViewById(R.id.invoice_card).performClick();
        // The invoice card opens a PDF link built from CALENDAR_, the id and 0000-00-00.
        assertTrue(shadow.getNextStartedActivity().getDataString().endsWith("/pdf/CALENDAR_" + id + "_0000-00-00.pdf"));
        host.findViewById(R.id.img).performClick();
        assertEquals(Activity_slider.class.getName(), started(host));
        Activity_slider slider = Robolectric.buildActivity(Activity_slider.class).setup().get();
        // Only one photo was registered, so the slider has a single page.
        assertEquals(1, slider.pager.getAdapter().getCount());

        host.findViewById(R.id.call1).performClick();
        // The call button asks first, and the confirmation starts a dial intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
        assertEquals(Intent.ACTION_DIAL, shadow.getNextStartedActivity().getAction());
        host.findViewById(R.id.info_btn).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textt)).getText().toString().startsWith("Do not disturb"));

        // With is_active3 at "0", edit shows a dialog whose text contains the given word instead
        // of starting the form, so no intent is queued.
        prefs.putString(app, "sytaria_reg_is_active3", "0");
        host.findViewById(R.id.edit_img).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textt)).getText().toString().contains("अक्षम"));
        assertEquals(null, shadow.getNextStartedActivity());
    }

    @Test
    public void profileTasksEndOnAFailedFetchAndAfterTheScreenCloses() throws Exception {
        // With the server unreachable, opening the profile host must still leave the progress
        // dialog closed.
        String id = register("3", "9876500007").getString("userid");
        type("3", "वास्तु सलाहकार", "register");
        prefs.putString(app, "sytaria_reg_userid3", id);
        prefs.putString(app, "sytaria_reg_comp_status3", "Registration complete");
        String real = System.getProperty("app.server");
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            Robolectric.buildActivity(sytaria_main.class).setup();
            until(() -> !Utils.progressDialog.isShowing());
        } finally {
            System.setProperty("app.server", real);
        }

        // The profile fetch and a DND update (third prompt, counted) finish after the screen has closed.
        PausedExecutorService background = new PausedExecutorService();
        // Background AsyncTasks now wait in the paused executor until runAll, so they can be held
        // past the screen's destruction.
        ShadowPausedAsyncTask.overrideExecutor(background);
        prefs.putString(app, "sytaria_reg_is_dnd3", "0");
        // Setting the counter to 2 makes this tap the third prompt, so the counter reads 3 after
        // sending.
        prefs.putInt(app, "sytaria_reg_is_dnd_shown3", 2);
        ActivityController<sytaria_main> host = Robolectric.buildActivity(sytaria_main.class).setup();
        ShadowLooper.idleMainLooper();
        ((ProfileFragment) host.get().getSupportFragmentManager().findFragmentById(R.id.container)).activeSwitch.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rdbut1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
        assertEquals(3, prefs.getInt(app, "sytaria_reg_is_dnd_shown3"));
        // One more dialog follows the third prompt, and it is confirmed too.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
        // The screen is destroyed before any queued task runs. runAll then runs exactly two tasks,
        // the profile fetch and the DND update, and returns that count.
        host.pause().stop().destroy();
        assertEquals(2, background.runAll());
        ShadowLooper.idleMainLooper();
        // Tasks that finish after destruction still leave no progress dialog showing.
        assertFalse(Utils.progressDialog.isShowing());
    }

    @Test
    public void previewShowsPhotosAndIsReportedAndShared() throws Exception {
        // A type-4 profile is registered directly. The preview loads viewdetails.php with its id
        // and a colour value.
        String id = register("4", "9876500006").getString("userid");
        type("4", "अंक विशेषज्ञ", "register");
        prefs.putString(app, "item_type_id", id);
        Preview_progi preview = Robolectric.buildActivity(Preview_progi.class).setup().get();
        assertTrue(shadowOf((android.webkit.WebView) preview.findViewById(R.id.web)).getLastLoadedUrl().contains("viewdetails.php?id=" + id + "&color="));
        // Waits until the pager shows the uploaded image rather than a placeholder.
        showsPhoto(preview.pager);
        preview.pager.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals(Activity_slider.class.getName(), started(preview));
        // Tapping the image stores its URL under imageurl and opens the slider, which must show
        // the same photo.
        assertTrue(prefs.getString(app, "imageurl").endsWith("/profile_pic/progimg_" + id + ".webp"));
        showsPhoto(Robolectric.buildActivity(Activity_slider.class).setup().get().pager);

        // On this screen the action_edit item opens the report dialog.
        shadowOf(preview).clickMenuItem(R.id.action_edit);
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.reportbtn1).performClick();
        report.findViewById(R.id.send).performClick();
        until(() -> "शिकायत को भेज दिया गया है।".equals("" + ShadowToast.getTextOfLatestToast()));
        shadowOf(preview).clickMenuItem(R.id.action_share);
        // One second of looper time passes before the share intent is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The chooser carries the real share intent in EXTRA_INTENT. Its text ends with the share
        // link, and its stream points to a non-empty file.
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("viewdetails.php?id=" + id + "&color=" + "C62828&share"));
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        String link = "https://appsite.example/hindicalendar/services/api/viewdetails.php?id=" + id;
        // A VIEW intent with a details link opens Preview_progi1, which loads exactly that link.
        Preview_progi1 viewer = Robolectric.buildActivity(Preview_progi1.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        assertEquals(link, shadowOf((android.webkit.WebView) viewer.findViewById(R.id.web)).getLastLoadedUrl());
    }

    /** Waits until the pager's image shows the registered photo (image() colour), not the placeholder. */
    static void showsPhoto(View pager) {
        // Needs a bitmap drawable whose top-left pixel is 0xFF3366CC, the fill that image()
        // writes. Any other drawable fails the check.
        android.widget.ImageView image = ((ViewGroup) pager).getChildAt(0).findViewById(R.id.image);
        until(() -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF3366CC);
    }

    /**
     * Writes the type, its title and a per-type mode key, so type("2", ..., "change_num") sets
     * prigi_modes2.
     */
    void type(String type, String title, String mode) {
        prefs.putString(app, "sytaria_type", type);
        prefs.putString(app, "fess_title", title);
        prefs.putString(app, "prigi_modes" + type, mode);
    }

    /**
     * Takes one queued started intent and returns its class name. With nothing queued it throws on
     * the null.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    void enterOtp(Main_otpcheck otp, String code) {
        // Each of the six boxes gets one character. A code shorter than six characters throws
        // StringIndexOutOfBoundsException.
        EditText[] boxes = {otp.otpBox1, otp.otpBox2, otp.otpBox3, otp.otpBox4, otp.otpBox5, otp.otpBox6};
        for (int i = 0; i < 6; i++) boxes[i].setText(code.substring(i, i + 1));
    }

    /** Taps the picker row with this title. */
    void pick(String title) {
        until(() -> ShadowDialog.getLatestDialog() instanceof ItemPickerDialog && ShadowDialog.getLatestDialog().isShowing());
        // The first ListView found in the dialog's view tree.
        ListView list = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null);
        // Clicks every row whose title matches. When no row matches, nothing is clicked and no
        // failure is raised here.
        for (int i = 0; i < list.getCount(); i++) {
            if (((SearchItem) list.getItemAtPosition(i)).getTitle().equals(title)) list.performItemClick(null, i, i);
        }
    }

    /** The view showing this text, or with no text the first ListView. */
    static View find(View view, String text) {
        // A null text matches any ListView, otherwise only a TextView with exactly that text. The
        // search is depth-first, the first hit wins, and null means nothing was found.
        if (text == null ? view instanceof ListView : view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the photo, then picks and crops an image in the crop_image stand-in. */
    void cropPhoto(Main_Reg2 form, View photo) throws Exception {
        photo.performClick();
        // The request the form started, kept so the crop result can be sent back to it.
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The cropper's own image request is answered with a file URI for image().
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        find(cropper.getWindow().getDecorView(), "Crop").performClick();
        // The cropper's result code and intent reach the form as the reply to its request.
        shadowOf(form).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Which remove button to wait for depends on which photo was tapped.
        View remove = photo == form.photoImage ? form.photoRemoveImage : form.otherPhotoRemoveImage;
        until(() -> remove.getVisibility() == View.VISIBLE);
    }

    File image() throws Exception {
        // Each call overwrites the same cache file with a 300 by 400 PNG of one solid colour.
        File image = new File(app.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    /** A complete registration with a photo, sent straight to the server. */
    JSONObject register(String type, String phone) throws Exception {
        // Every registration uses the same name, female gender, district 1, city 101 and 7 years
        // of experience, with userid 0 and an empty category. Only the type and number vary, and
        // image() is attached as "image".
        MultipartRequest request = new MultipartRequest("https://www.vendor.example/hindicalendar/services/api/data.php", "UTF-8");
        String[] kv = {"action", "register", "userid", "0", "type", type, "mobileno", phone, "name", "सीता देवी", "gender", "female",
                "district", "1", "city", "101", "place", "अमीनाबाद", "address", "5, हज़रतगंज", "experience", "7", "category", ""};
        for (int i = 0; i < kv.length; i += 2) request.addParam(kv[i], kv[i + 1]);
        request.addFile("image", image());
        return new JSONArray(request.send()).getJSONObject(0);
    }

    /**
     * Looks up a stored profile through the existing_user action.
     */
    JSONObject profile(String id, String type) throws Exception {
        return post("action", "existing_user", "userid", id, "type", type);
    }

    /**
     * Pairs alternate keys and values, and an odd count throws ArrayIndexOutOfBoundsException.
     * Only the first object of the reply array is returned.
     */
    static JSONObject post(String... kv) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        ArrayList<HashMap<String, String>> params = new ArrayList<>();
        params.add(map);
        return new JSONArray(new HttpClient().post("https://www.calendar-app.example/hindicalendar/services/api/data.php", params)).getJSONObject(0);
    }

    /** Runs the main looper until the condition holds (AsyncTasks work on their own threads). */
    static void until(BooleanSupplier condition) {
        // Runs up to 400 rounds of a full main looper idle plus a 25 ms sleep, about ten seconds,
        // before the final assertion decides.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
