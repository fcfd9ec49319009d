/*
 * Runs the home screen of a Hindi calendar app. On create it opens two private SQLite databases,
 * creates the notification tables and wires the drawer, banner and menu clicks. It then either
 * runs the one-time PreloadTask or shows today's row from main_table at once. It also loads an
 * interstitial, a native banner and a shared static banner view that loadBannerAd later places
 * into any container, checks for an immediate store update, and reads the install referrer and
 * posts it to a server until a read is recorded. Back presses, onResume and onStart drive the rate
 * prompt, the notification badge, a daily splash dialog and daily cache clearing, all tracked
 * through PrefsHelper keys.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import image_slider.Activity_slider1;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.StringTokenizer;

import app.ads.listeners.ActivityReloadCallback;
import app.ads.listeners.AppInitializer;
import app.ads.listeners.DatabaseCopyTask;
import app.ads.listeners.DialogDismissClickListener;
import app.ads.listeners.DialogDismisser;
import app.ads.listeners.ExitDismissListener;
import app.ads.listeners.FeedbackSubmitListener2;
import app.ads.listeners.FeedbackTextWatcher;
import app.ads.listeners.HttpClient;
import app.ads.listeners.InterstitialAdHandler;
import app.ads.listeners.NativeBannerAdHandler;
import app.ads.listeners.PolicyClickListener;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.RateLaterClickListener;
import app.ads.listeners.RateNowListener;
import app.ads.listeners.RatePromptDismissListener;
import app.ads.listeners.RateRemindClickListener;
import app.ads.listeners.RateYesClickListener;
import app.ads.listeners.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import sytaria.sytaria_main;

/**
 * The class is also the install referrer listener: onCreate passes this to startConnection, so
 * onInstallReferrerSetupFinished receives the connection result and
 * onInstallReferrerServiceDisconnected receives a dropped connection.
 */
public class MainActivity extends AppCompatActivity implements
        InstallReferrerStateListener {

    public String logTag = "MainActivity";

    public TextView versionText, versionCodeText, fcmText;
    public LinearLayout navigationDrawer;
    /**
     * Static, so every instance and the static loadBannerAd share one helper; each onCreate
     * replaces it with a new PrefsHelper before anything reads it.
     */
    public static PrefsHelper prefs;

    public TextView dateText, slideYear, dayText, quoteText;
    public AppInitializer dbHelper;
    /**
     * Empty until getTodayDate runs, which sets it to the current year; updateDateDisplay reads it
     * for both title texts.
     */
    public String yearLabel = "";
    /**
     * database ("myDB") holds noti_cal, notify_mark and notify_saved, while savedDatabase
     * ("myDB1") gets only its own notify_saved; the calendar rows are read through dbHelper
     * instead.
     */
    public SQLiteDatabase database, savedDatabase;
    /**
     * Static holder of the last container given to loadBannerAd; it is overwritten on every call.
     */
    public static LinearLayout adContainer;

    //**************************Native Banner********************************//
    public LinearLayout nativeBannerFullView, nativeBannerContainer;
    public NativeBannerAd nativeBannerAd;
    /**
     * Starts null; nothing in this class assigns it.
     */
    public NativeAdLayout nativeAdLayout = null;
    public TextView adText;
    public Button notiButton, notiTextButton;
    public TextView titleText;
    public PublisherInterstitialAd interstitialAd;
    /**
     * Static and shared across instances, so a banner built in one onCreate stays available to
     * loadBannerAd from any screen until another onCreate replaces it; it stays null if no banner
     * has ever been built.
     */
    public static PublisherAdView adView;
    public static PublisherAdRequest adRequest;

    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Zero until the first back press outside the drawer; once it is nonzero, every later back
     * press goes to the rate or exit branch of onKeyDown.
     */
    public int backPressCount = 0;

    //********************Banner******************
    public LinearLayout firstBannerLayout, secondBannerLayout;
    public AppUpdateManager updateManager;


    /**
     * Setup order matters: tables are created before onResume queries noti_cal, the views are
     * looked up before listeners and Glide targets use them, and prefs is set before any key is
     * read or written.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);

        prefs = new PrefsHelper();

        dbHelper = new AppInitializer(MainActivity.this);
        // Both databases are opened with MODE_PRIVATE, so only this app can reach the files; an
        // existing file is reused rather than recreated.
        database = this.openOrCreateDatabase("myDB",
                MODE_PRIVATE, null);
        savedDatabase = this.openOrCreateDatabase("myDB1",
                MODE_PRIVATE, null);

        // IF NOT EXISTS makes these statements safe to run on every create; onResume later counts
        // noti_cal rows whose isclose is '0'.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + "noti_cal"
                + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");

        database.execSQL("CREATE TABLE IF NOT EXISTS notify_mark (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer);");
        database.execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        savedDatabase.execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");

        drawerLayout = findViewById(R.id.drawer_layout);

        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        // The toggle links the toolbar button to the drawer; syncState sets the icon to match the
        // drawer's current open or closed state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        navigationDrawer = findViewById(R.id.navigation_drawer);


        versionText = findViewById(R.id.verrsion_txt);
        versionCodeText = findViewById(R.id.vcode_txt);
        fcmText = findViewById(R.id.GCM_txt);
        dateText = findViewById(R.id.date_txt);
        dayText = findViewById(R.id.day_txt);
        quoteText = findViewById(R.id.qoute_txt);
        slideYear = findViewById(R.id.slide_year);
        nativeBannerFullView = findViewById(R.id.nativebanner_fullview);
        nativeBannerContainer = findViewById(R.id.native_banner_adcontainer);
        adText = findViewById(R.id.adtxt);
        Button shareButton = findViewById(R.id.share_but);
        notiButton = findViewById(R.id.noti_but);
        notiTextButton = findViewById(R.id.noti_text);
        titleText = findViewById(R.id.tit_txt);

        //****************************Banners*****************************************************//
        firstBannerLayout = findViewById(R.id.lay1);
        secondBannerLayout = findViewById(R.id.lay2);

        //Banners image
        ImageView hcImage1 = findViewById(R.id.img1);
        ImageView hcImage2 = findViewById(R.id.img2);

        //Banners name
        ImageView hcText1 = findViewById(R.id.img_txt1);
        ImageView hcText2 = findViewById(R.id.img_txt2);
        // Six listeners serve two banner slots: the layout, image and text of slot one open the
        // first link and those of slot two open the second. Each checks the network at click time
        // and shows a toast instead of opening the link when offline.
        firstBannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(MainActivity.this)) {
                    Utils.openUrl(MainActivity.this, "https://buttons-bucket.example/Hindi_Calendar_2/HC2_Link1.html");
                } else {
                    Utils.showToast(MainActivity.this, "कृपया अंतरजाल से जोड\u093cना करें ");
                }

            }
        });
        hcImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(MainActivity.this)) {
                    Utils.openUrl(MainActivity.this, "https://buttons-bucket.example/Hindi_Calendar_2/HC2_Link1.html");
                } else {
                    Utils.showToast(MainActivity.this, "कृपया अंतरजाल से जोड\u093cना करें ");
                }

            }
        });
        secondBannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(MainActivity.this)) {
                    Utils.openUrl(MainActivity.this, "https://buttons-bucket.example/Hindi_Calendar_2/HC2_Link2.html");
                } else {
                    Utils.showToast(MainActivity.this, "कृपया अंतरजाल से जोड\u093cना करें ");
                }

            }
        });
        hcText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(MainActivity.this)) {

                    Utils.openUrl(MainActivity.this, "https://buttons-bucket.example/Hindi_Calendar_2/HC2_Link1.html");

                } else {
                    Utils.showToast(MainActivity.this, "कृपया अंतरजाल से जोड\u093cना करें ");
                }
            }
        });
        hcText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(MainActivity.this)) {

                    Utils.openUrl(MainActivity.this, "https://buttons-bucket.example/Hindi_Calendar_2/HC2_Link2.html");

                } else {
                    Utils.showToast(MainActivity.this, "कृपया अंतरजाल से जोड\u093cना करें ");
                }
            }
        });
        hcImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(MainActivity.this)) {
                    Utils.openUrl(MainActivity.this, "https://buttons-bucket.example/Hindi_Calendar_2/HC2_Link2.html");
                } else {
                    Utils.showToast(MainActivity.this, "कृपया अंतरजाल से जोड\u093cना करें ");
                }

            }
        });

        // Only the two main images carry listeners, so each slot's visibility follows its image: a
        // loaded image shows the slot and a failed one hides it. Returning false lets Glide still
        // set the drawable on the target. The text images load without listeners, and when offline
        // both slots are hidden before any request is made.
        if (Utils.isNetworkAvailable(this)) {
            final int placeholderResId = R.drawable.ic_refreshing;
            GlideRequest<Drawable> firstImageRequest = GlideApp.with(MainActivity.this).asDrawable();
            firstImageRequest.load("https://buttons-bucket.example/Hindi_Calendar_2/HC2_Image1.webp");
            firstImageRequest.placeholder(placeholderResId).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    firstBannerLayout.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    firstBannerLayout.setVisibility(View.GONE);
                    return false;
                }
            }).into(hcImage1);

            GlideRequest<Drawable> firstTextRequest = GlideApp.with(MainActivity.this).asDrawable();
            firstTextRequest.load("https://buttons-bucket.example/Hindi_Calendar_2/HC2_Text1.webp");
            firstTextRequest.into(hcText1);

            GlideRequest<Drawable> secondTextRequest = GlideApp.with(MainActivity.this).asDrawable();
            secondTextRequest.load("https://buttons-bucket.example/Hindi_Calendar_2/HC2_Text2.webp");
            secondTextRequest.into(hcText2);

            GlideRequest<Drawable> secondImageRequest = GlideApp.with(MainActivity.this).asDrawable();
            secondImageRequest.load("https://buttons-bucket.example/Hindi_Calendar_2/HC2_Image2.webp");
            secondImageRequest.placeholder(placeholderResId).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    secondBannerLayout.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    secondBannerLayout.setVisibility(View.GONE);
                    return false;
                }
            }).into(hcImage2);
        } else {
            firstBannerLayout.setVisibility(View.GONE);
            secondBannerLayout.setVisibility(View.GONE);
        }

        // The icon and the count badge both open the notification screen, so a tap on either has
        // the same effect.
        notiButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Noti_Fragment.class);
                startActivity(intent);
            }
        });
        notiTextButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Noti_Fragment.class);
                startActivity(intent);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                shareApp();
            }
        });

        /*******************START****************** to get scale Density in Dpi ********************************************/
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Worked example: a 1080 by 1920 px screen at density 2.625 gives 411.43 by 731.43 dp, so
        // the smallest width stored is 411.43.
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float density = dm.density;
        float widthDp = (float) width / density;
        float heightDp = (float) height / density;
        float screenWidth = Math.min(widthDp, heightDp);
        System.out.println("Width Pixels : " + width);
        System.out.println("Height Pixels : " + height);
        System.out.println("Dots per inch : " + dm.densityDpi);
        System.out.println("Scale Factor : " + dm.density);
        System.out.println("Smallest Width : " + screenWidth);

        // Values are stored as strings through "" + value; the density entry saves densityDpi, not
        // the float scale factor printed above.
        prefs.putString(getApplicationContext(), "smallestWidth", "" + screenWidth);
        prefs.putString(getApplicationContext(), "widthPixels", "" + width);
        prefs.putString(getApplicationContext(), "heightPixels", "" + height);
        prefs.putString(getApplicationContext(), "density", "" + dm.densityDpi);
        /*******************E N D****************** to get scale Density in Dpi ********************************************/

        if (prefs.getInt(getApplicationContext(), "DB_MOVE_neww" + Utils.getVersionCode(this)) == 0) {


            // This branch runs while the int stored under "DB_MOVE_neww" plus the version code
            // reads 0, so a new version code gets a fresh key. Otherwise today's row is shown
            // directly; in both cases updateDateDisplay ends up filling the date views.
            new PreloadTask().execute();
        } else {

            updateDateDisplay();

        }

        // The listener set here routes a closed ad to showExitDialog; onKeyDown swaps it out when
        // it shows the ad on exit.
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                System.out.println("------------ ins faild " + adError.getMessage());
            }

            @Override
            public void onAdClosed() {
                showExitDialog();
            }

            @Override
            public void onAdLoaded() {
                System.out.println("------------- ins loaded");
            }
        });

// Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        // The flag is reset to 0 before each load, so a value left from an earlier run cannot make
        // the handler or other screens treat this ad as loaded.
        prefs.putInt(getApplicationContext(), "nativebanneraddloded", 0);
        nativeBannerAd.setAdListener(new NativeBannerAdHandler(this));
// Load an ad
        nativeBannerAd.loadAd();

// Create and load a new banner ad when needed.
        if (Utils.isNetworkAvailable(this)) {
            // The banner is built only when online and "add_remove" is false; in any other case
            // the static adView keeps whatever value it already had.
            if(!prefs.getBoolean(this,"add_remove")){
                adView = new PublisherAdView(this);
                adView.setAdSizes(AdSize.BANNER);
                adView.setAdUnitId("YOUR_AD_UNIT_ID");
                adView.setAdListener(new InterstitialAdHandler(this));
                adRequest = new PublisherAdRequest.Builder().build();
                adView.loadAd(adRequest);
                // Detaching the new view from any parent ensures loadBannerAd can add it to a
                // container later without clashing with an existing parent.
                if (adView != null && adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
            }

        }
        checkForUpdate();
        if (Utils.isNetworkAvailable(this)) {
            // The referrer is read only while "referrerCheck" is 0; the check is skipped when
            // offline, so an offline launch tries again on a later create.
            if (prefs.getInt(this, "referrerCheck") == 0) {
                referrerClient = InstallReferrerClient.newBuilder(this).build();
                System.out.println("Referrer check" + referrerClient.isReady());
                referrerClient.startConnection(this);
                System.out.println("Referrer check" + referrerClient.isReady());
            } else {
                System.out.println("=== ReferrerDetails Referrer Already Detected");
            }
        }
    }

    /**
     * Set in onCreate only when the referrer check runs, and used in
     * onInstallReferrerSetupFinished to read the details and close the connection.
     */
    public InstallReferrerClient referrerClient;
    /**
     * Filled from the first three "&" parts of the referrer string and read by the background
     * post; each starts empty, so a missing part is sent as an empty value.
     */
    public String Referrer_source = "", Referrer_medium = "", Referrer_comp = "";

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        System.out.println("onInstallReferrerSetupFinished");
        System.out.println("InstallReferrerClient responseCode " + responseCode);

        switch (responseCode) {

            case InstallReferrerClient.InstallReferrerResponse.OK:

                // The flag is written before getInstallReferrer runs, so even when that call
                // throws RemoteException the referrer is not requested again.
                prefs.putInt(this, "referrerCheck", 1);

                System.out.println("Install Referrer conneceted... Successfully");
                System.out.println("Install Referrer conneceted..." + referrerClient.isReady());

                ReferrerDetails response = null;
                try {
                    response = referrerClient.getInstallReferrer();

                    String referrerUrl = response.getInstallReferrer();
                    long rc_time = response.getReferrerClickTimestampSeconds();
                    long ins_time = response.getInstallBeginTimestampSeconds();
                    boolean google_play_instant = response.getGooglePlayInstantParam();

                    System.out.println("=== ReferrerDetails_url " + referrerUrl);
                    System.out.println("=== ReferrerDetails_click_time " + rc_time);
                    System.out.println("=== ReferrerDetails_ins_time " + ins_time);
                    System.out.println("=== ReferrerDetails_launch " + google_play_instant);

                    if (referrerUrl != null) {

                        if(referrerUrl.length()>0) {
                            // Worked example: "utm_source=a&utm_medium=b&utm_campaign=c" gives
                            // source "a", medium "b" and comp "c"; parts past the third are
                            // ignored, and a part with no "=" is kept whole because indexOf
                            // returns -1 and the substring starts at 0.
                            String[] referrerParts  = referrerUrl.split("&");

                            for(int i=0; i<referrerParts.length;i++){
                                if(i==0){
                                    Referrer_source=referrerParts[i].substring(referrerParts[i].indexOf("=")+1);
                                    System.out.println("Referrer_source==="+Referrer_source);
                                }else if (i==1){
                                    Referrer_medium=referrerParts[i].substring(referrerParts[i].indexOf("=")+1);
                                    System.out.println("Referrer_medium==="+Referrer_medium);
                                }else if (i==2){
                                    Referrer_comp=referrerParts[i].substring(referrerParts[i].indexOf("=")+1);
                                    System.out.println("Referrer_comp==="+Referrer_comp);
                                }
                            }
                        }

                        if (Utils.isNetworkAvailable(this)) {
                            // The post runs on a background thread and sends one map with the app
                            // name, the three referrer parts and the device ANDROID_ID under the
                            // "email" key.
                            new AsyncTask<String, Void, String>() {
                                @Override
                                protected String doInBackground(String... params) {
                                    HttpClient httpClient = new HttpClient();

                                    ArrayList<HashMap<String, String>> value = new ArrayList<>();
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("app", "Hindi_Calendar_new");
                                    map.put("ref", Referrer_source);
                                    map.put("mm", Referrer_medium);
                                    map.put("cn", Referrer_comp);
                                    map.put("email", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                                    value.add(map);


                                    httpClient.post("https://app-server.example/apps/referrer.php", value);
                                    return null;
                                }


                            }.execute();
                        }
                    } else {
                        System.out.println("=== Referrer URL NULL");
                    }


                } catch (RemoteException e) {
                    e.printStackTrace();
                    System.out.println("=== error " + e.getMessage());

                }

                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:

                System.out.println("FEATURE_NOT_SUPPORTED");

                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:

                System.out.println("SERVICE_UNAVAILABLE");

                break;

            case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:

                System.out.println("DEVELOPER_ERROR");

                break;

            case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:

                System.out.println("SERVICE_DISCONNECTED");

                break;

            default:
                System.out.println("RESPONSE CODE NOT FOUND");

        }

        // This call closes the connection after every response code, including the error codes and
        // the default case.
        referrerClient.endConnection();

    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }

    /**
     * The day, date and quote views are filled only when main_table has a row for today's
     * "d/M/yyyy" string; the two title texts are set either way.
     */
    public void updateDateDisplay() {


        // getTodayDate runs while the query string is built, which also sets yearLabel before the
        // title texts below read it.
        Cursor cursor = dbHelper.query("select * from main_table where date = '" + getTodayDate() + "'");
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();

            // The month name is mapped to 1 through 12 by the chain of equals checks, and any
            // other name gives 0. For example, day "5" with the third month and year "2024" yields
            // Utils.padZero("5") plus "-", Utils.padZero("3") plus "-2024". The year column is
            // used as stored.
            dateText.setText(Utils.padZero(cursor.getString(cursor.getColumnIndex("day"))) + "-" + Utils.padZero("" + ((cursor.getString(cursor.getColumnIndex("month")).equals("जनवरी")) ? 1 : (cursor.getString(cursor.getColumnIndex("month")).equals("फ\u093cरवरी")) ? 2 : (cursor.getString(cursor.getColumnIndex("month")).equals("मार्च")) ? 3 : (cursor.getString(cursor.getColumnIndex("month")).equals("अप्रैल")) ? 4 : (cursor.getString(cursor.getColumnIndex("month")).equals("मई")) ? 5 : (cursor.getString(cursor.getColumnIndex("month")).equals("जून")) ? 6 : (cursor.getString(cursor.getColumnIndex("month")).equals("जुलाई")) ? 7 : (cursor.getString(cursor.getColumnIndex("month")).equals("अगस्त")) ? 8 : (cursor.getString(cursor.getColumnIndex("month")).equals("सितंबर")) ? 9 : (cursor.getString(cursor.getColumnIndex("month")).equals("अक्टूबर")) ? 10 : (cursor.getString(cursor.getColumnIndex("month")).equals("नवंबर")) ? 11 : (cursor.getString(cursor.getColumnIndex("month")).equals("दिसंबर")) ? 12 : 0)) + "-" + cursor.getString(cursor.getColumnIndex("year")));

            dayText.setText("" + cursor.getString(cursor.getColumnIndex("weekday")));
            // The quote is wrapped in left and right curly quote entities and passed through
            // Html.fromHtml, so any HTML in the stored quote is rendered too.
            quoteText.setText(Html.fromHtml("<span>&#8220;</span> " + cursor.getString(cursor.getColumnIndex("quote")) + "  <span>&#8221;</span>"));
        }
        cursor.close();
        titleText.setText(yearLabel + " कैलेंडर");

        slideYear.setText(yearLabel + " कैलेंडर");

    }

    /**
     * Calendar.MONTH is zero-based, hence the +1, and no part is zero-padded: 5 March 2024 gives
     * "5/3/2024". The stored date strings must use the same form to match. The call also sets
     * yearLabel as a side effect.
     */
    public String getTodayDate() {
        Calendar cal = Calendar.getInstance();
        int intMonth = cal.get(Calendar.MONTH);
        int intYear = cal.get(Calendar.YEAR);
        int intday = cal.get(Calendar.DAY_OF_MONTH);
        yearLabel = "" + intYear;
        return intday + "/" + (intMonth + 1) + "/" + intYear;
    }

    public class PreloadTask extends
            AsyncTask<String, Void, String> {
        /**
         * DatabaseCopyTask receives the task itself, and this field gives it the enclosing
         * activity.
         */
        public MainActivity activity = MainActivity.this;

        @Override
        protected void onPreExecute() {

            // The progress dialog is shown on the UI thread before the work starts; onPostExecute
            // closes it through Utils.progressDialog.
            Utils.createProgressDialog(MainActivity.this, "लदान हो रहा है। कृपया प्रतीक्षा करें  ...", false).show();

        }

        // Load the method in AsyncTask
        protected String doInBackground(String... params) {

            // The preload work is posted back to the UI thread, so doInBackground returns almost
            // at once; onPostExecute may therefore run before DatabaseCopyTask has finished.
            runOnUiThread(new DatabaseCopyTask(this));


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before today's row is read, so updateDateDisplay runs after
            // the dialog is gone.
            Utils.progressDialog.dismiss();
            updateDateDisplay();
        }
    }

    /**
     * Any nonzero value keeps the exit interstitial from showing in onKeyDown.
     */
    public int adShownCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:


                // An open drawer makes back close it only, without counting the press.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {

                    // The first press only shows a toast; the rate or exit logic runs from the
                    // second press on.
                    if (backPressCount == 0) {
                        backPressCount++;
                        Utils.showToast(this, "बाहर निकलने के लिए एक और बार दबाएं");
                    } else {

                        // All three dialogs are built on every exit attempt because the rate
                        // listeners hand off between them (rate to rate1 or feedback); only
                        // "rateDialog" is ever shown directly from here.
                        final Dialog rateDialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                        rateDialog.setContentView(R.layout.rate);

                        Button yesButton = rateDialog.findViewById(R.id.button2);
                        Button noButton = rateDialog.findViewById(R.id.button1);
                        LinearLayout rateIcon = rateDialog.findViewById(R.id.icon_back);
                        AppCompatTextView rateMsg = rateDialog.findViewById(R.id.msg_txt);
                        CardView rateCard = rateDialog.findViewById(R.id.cardd);


                        // The follow-up rating dialog is reached only through the yes listener on
                        // rateDialog.
                        final Dialog rateNowDialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                        rateNowDialog.setContentView(R.layout.rate1);

                        Button nowButton = rateNowDialog.findViewById(R.id.button2);
                        Button laterButton = rateNowDialog.findViewById(R.id.button1);
                        LinearLayout rateNowIcon = rateNowDialog.findViewById(R.id.icon_back);

                        AppCompatTextView rateNowMsg = rateNowDialog.findViewById(R.id.msg_txt);
                        CardView rateNowCard = rateNowDialog.findViewById(R.id.cardd);

                        rateNowIcon.setBackgroundColor(Utils.getThemeColor());
                        rateIcon.setBackgroundColor(Utils.getThemeColor());
                        rateNowMsg.setTextColor(Utils.getThemeColor());
                        rateMsg.setTextColor(Utils.getThemeColor());
                        laterButton.setTextColor(Utils.getThemeColor());
                        noButton.setTextColor(Utils.getThemeColor());
                        rateNowCard.setCardBackgroundColor(Utils.getThemeColor());
                        rateCard.setCardBackgroundColor(Utils.getThemeColor());

                        // The feedback dialog is reached through the "no" and "later" listeners;
                        // unlike the one opened from the menu, it also gets a FeedbackTextWatcher
                        // and a dismiss listener.
                        final Dialog feedbackDialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                        feedbackDialog.setContentView(R.layout.send_feedback);
                        TextView feedbackTitle = feedbackDialog.findViewById(R.id.textView1);
                        CardView sendCard = feedbackDialog.findViewById(R.id.butcard);
                        TextView policyText = feedbackDialog.findViewById(R.id.polcy_txt);
                        View divider = feedbackDialog.findViewById(R.id.viewww);

                        feedbackTitle.setBackgroundColor(Utils.getThemeColor());
                        policyText.setTextColor(Utils.getThemeColor());
                        divider.setBackgroundColor(Utils.getThemeColor());
                        sendCard.setCardBackgroundColor(Utils.getThemeColor());
                        Button btnSend = feedbackDialog.findViewById(R.id.btnSend);
                        AppCompatEditText editText = (AppCompatEditText) feedbackDialog.findViewById(R.id.editText1);
                        AppCompatEditText mailText = (AppCompatEditText) feedbackDialog.findViewById(R.id.mail_txt);

                        policyText.setOnClickListener(new PolicyClickListener(this));
                        mailText.requestFocus();
                        editText.addTextChangedListener(new FeedbackTextWatcher(this, editText));
                        btnSend.setOnClickListener(new FeedbackSubmitListener2(this, editText, mailText, feedbackDialog));
                        // Hand-offs: yes passes from rateDialog to rateNowDialog, no passes from
                        // rateDialog to feedbackDialog, and later passes from rateNowDialog to
                        // feedbackDialog. Both rate dialogs get ExitDismissListener on dismiss,
                        // and the feedback dialog gets RatePromptDismissListener.
                        nowButton.setOnClickListener(new RateNowListener(this, rateNowDialog));
                        laterButton.setOnClickListener(new RateLaterClickListener(this, feedbackDialog, rateNowDialog));
                        yesButton.setOnClickListener(new RateYesClickListener(this, rateDialog, rateNowDialog));
                        noButton.setOnClickListener(new RateRemindClickListener(this, rateDialog, feedbackDialog));
                        rateNowDialog.setOnDismissListener(new ExitDismissListener(this));
                        rateDialog.setOnDismissListener(new ExitDismissListener(this));
                        feedbackDialog.setOnDismissListener(new RatePromptDismissListener(this));

                        // The rate state is kept under "rate_show" and "rate_date" through this
                        // separate helper, while the static prefs serves the ad checks below.
                        PrefsHelper ratePrefs = new PrefsHelper();
                        long today = Calendar.getInstance().getTimeInMillis();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy");
                        String dateString = sdf.format(new Date(today));
                        StringTokenizer tokenizer = new StringTokenizer(dateString, "/");
                        // The formatted date is split and the month is lowered by one before
                        // reparsing. For example, "05/3/2024" becomes tokens 5, 3 and 2024, so
                        // shiftedToday is "5/2/2024". The stored "rate_date" is parsed with the
                        // same pattern, so both sides of the comparison are shifted the same way.
                        String shiftedToday = Integer.parseInt(tokenizer.nextToken()) + "/" + (Integer.parseInt(tokenizer.nextToken()) - 1) + "/" + Integer.parseInt(tokenizer.nextToken());
                        Date rateDate = null;
                        Date shiftedTodayDate = null;
                        try {
                            shiftedTodayDate = sdf.parse(shiftedToday);
                            // When no "rate_date" has been stored yet, the shifted today string is
                            // used, so rateDate equals shiftedTodayDate and the ">= 0" checks below pass.
                            rateDate = sdf.parse(!ratePrefs.getString(this, "rate_date").equals("") ? ratePrefs.getString(this, "rate_date") : shiftedToday);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // "rate_show" works as a stage: at 0 the prompt shows at once and the
                        // stage becomes 1 with a date saved from 15; at 1 it shows once the date
                        // is reached, then moves to 2 with 30; at 2 it shows when due and keeps 2
                        // with 60.
                        boolean showRate = false;
                        if (ratePrefs.getInt(this, "rate_show") != 0) {
                            if (ratePrefs.getInt(this, "rate_show") == 1) {
                                if (shiftedTodayDate.compareTo(rateDate) >= 0) {
                                    showRate = true;
                                    ratePrefs.putInt(this, "rate_show", 2);
                                    // The 15, 30 and 60 passed here go to Utils.saveDateInDays under
                                    // "rate_date"; the spacing between prompts depends on how that
                                    // helper turns these numbers into a date.
                                    Utils.saveDateInDays(this, "rate_date", 30);
                                }
                            } else if (ratePrefs.getInt(this, "rate_show") == 2) {
                                if (shiftedTodayDate.compareTo(rateDate) >= 0) {
                                    showRate = true;
                                    ratePrefs.putInt(this, "rate_show", 2);
                                    Utils.saveDateInDays(this, "rate_date", 60);
                                }
                            }
                        } else {
                            // The first qualifying exit always shows the prompt, no matter the
                            // date.
                            ratePrefs.putInt(this, "rate_show", 1);
                            Utils.saveDateInDays(this, "rate_date", 15);
                            showRate = true;
                        }

                        // A shown prompt leaves the activity open; its dismiss listeners decide
                        // what happens next.
                        if (showRate) {
                            rateDialog.show();
                        } else {
                            // The exit interstitial is skipped when adShownCount is set, when
                            // "Noti_add" is non-zero, or when "add_remove" is true; in any of
                            // those cases, or if no ad has loaded, the activity finishes at once.
                            if (adShownCount == 0 && prefs.getInt(this, "Noti_add") == 0 && !prefs.getBoolean(this, "add_remove")) {
                                if (interstitialAd != null && interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                    // The listener is replaced after show(), so closing this ad
                                    // runs ActivityReloadCallback instead of the showExitDialog
                                    // listener set in onCreate.
                                    interstitialAd.setAdListener(new ActivityReloadCallback(this));
                                    return true;
                                }
                            }
                            // The activity finishes directly when no prompt is due and no
                            // interstitial was shown.
                            finish();
                        }

                    }
                }
                // After the break the method returns true, so the back press never reaches the
                // superclass.
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * The version and FCM labels are refreshed on every resume, as are the badge count and banner
     * visibility.
     */
    public void onResume() {
        super.onResume();
        System.out.println("android id - " + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        versionText.setText("V Code : " + Utils.getVersionName(this));
        versionCodeText.setText("V Num : " + Utils.getVersionCode(this));
        // The FCM label shows the int stored under "isvalid" plus the version code; for an unset
        // key this is whatever PrefsHelper.getInt returns.
        fcmText.setText("FCM : " + prefs.getInt(getApplicationContext(), "isvalid" + Utils.getVersionCode(this)));
        // The badge counts noti_cal rows with isclose '0': none hides it, 1 to 9 shows the number,
        // and 10 or more shows "9+".
        Cursor cursor = database.rawQuery("select id from noti_cal where isclose = '0'", null);
        if (cursor.getCount() != 0) {
            notiTextButton.setVisibility(View.VISIBLE);
            if (cursor.getCount() > 9)
                notiTextButton.setText("9+");
            else
                notiTextButton.setText("" + cursor.getCount());
        } else {
            notiTextButton.setVisibility(View.GONE);
        }
        cursor.close();
        // The splash shows only once per value of the "open" plus Utils.getDateKey(0) key, and the
        // flag is written before the dialog is built. It is skipped when the activity is
        // finishing, and the key stays marked even then.
        if (prefs.getInt(this, "open" + Utils.getDateKey(0)) == 0) {
            prefs.putInt(this, "open" + Utils.getDateKey(0), 1);
            if (!MainActivity.this.isFinishing()) {
                final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.open_lay);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                RelativeLayout openLayout = dialog.findViewById(R.id.layy);
                Random random = new Random();
                // nextInt(4) returns 0 to 3, so one of the four backgrounds is always chosen.
                int backgroundIndex = random.nextInt(4);
                if (backgroundIndex == 0)
                    openLayout.setBackgroundResource(R.drawable.opennn);
                else if (backgroundIndex == 1)
                    openLayout.setBackgroundResource(R.drawable.opennn1);
                else if (backgroundIndex == 2)
                    openLayout.setBackgroundResource(R.drawable.opennn2);
                else if (backgroundIndex == 3)
                    openLayout.setBackgroundResource(R.drawable.opennn3);
                // DialogDismisser runs after 5000 ms; the dialog cannot be cancelled by the
                // user, so it stays until that runnable acts.
                new Handler().postDelayed(new DialogDismisser(this, dialog), 5000);
                dialog.show();
            }
        }
        // Going offline while paused hides both slots on return, but coming back online does not
        // show them again here; only the Glide listeners in onCreate do that.
        if (!Utils.isNetworkAvailable(MainActivity.this)) {
            firstBannerLayout.setVisibility(View.GONE);
            secondBannerLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (prefs.getInt(this, "clr" + Utils.getDateKey(0)) == 0) {
            try {
                final File dir = this.getCacheDir();
                Utils.clearDirectory(dir);
            } catch (final Exception e) {
                System.out.println("clr_chace : error ClearCache");
            }
            prefs.putInt(this, "clr" + Utils.getDateKey(0), 1);
        }
    }

    /**
     * The drawer entries are told apart by their view tag strings; an unknown tag does nothing
     * except close the drawer.
     */
    public void slide_click(View view) {
        String title = view.getTag().toString();
        Intent intent;
        if (title.equals("2")) {
            intent = new Intent(this, Activity_slider1.class);
            startActivity(intent);
        } else if (title.equals("3")) {
            intent = new Intent(this, Noti_Fragment.class);
            startActivity(intent);
        } else if (title.equals("7")) {
            // Unlike the exit flow, "later" here only dismisses the dialog, and no dismiss
            // listener is set, so closing it never finishes the activity.
            final Dialog rateNowDialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            rateNowDialog.setContentView(R.layout.rate1);

            Button nowButton = rateNowDialog.findViewById(R.id.button2);
            Button laterButton = rateNowDialog.findViewById(R.id.button1);
            LinearLayout rateNowIcon = rateNowDialog.findViewById(R.id.icon_back);
            AppCompatTextView rateNowMsg = rateNowDialog.findViewById(R.id.msg_txt);

            CardView rateNowCard = rateNowDialog.findViewById(R.id.cardd);

            rateNowIcon.setBackgroundColor(Utils.getThemeColor());

            rateNowMsg.setTextColor(Utils.getThemeColor());

            laterButton.setTextColor(Utils.getThemeColor());

            rateNowCard.setCardBackgroundColor(Utils.getThemeColor());
            nowButton.setOnClickListener(new RateNowListener(this, rateNowDialog));
            laterButton.setOnClickListener(new DialogDismissClickListener(this, rateNowDialog));
            rateNowDialog.show();
        } else if (title.equals("8")) {
            shareApp();
        } else if (title.equals("9")) {
            // Opened from the menu, the feedback dialog has no text watcher or dismiss listener,
            // so sending or closing it leaves the activity open.
            final Dialog feedbackDialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);

            feedbackDialog.setContentView(R.layout.send_feedback);
            Button btnSend = feedbackDialog.findViewById(R.id.btnSend);

            TextView feedbackTitle = feedbackDialog.findViewById(R.id.textView1);
            CardView sendCard = feedbackDialog.findViewById(R.id.butcard);
            TextView policyText = feedbackDialog.findViewById(R.id.polcy_txt);
            View divider = feedbackDialog.findViewById(R.id.viewww);

            feedbackTitle.setBackgroundColor(Utils.getThemeColor());
            policyText.setTextColor(Utils.getThemeColor());
            divider.setBackgroundColor(Utils.getThemeColor());
            sendCard.setCardBackgroundColor(Utils.getThemeColor());

            AppCompatEditText editText = (AppCompatEditText) feedbackDialog.findViewById(R.id.editText1);
            AppCompatEditText mailText = (AppCompatEditText) feedbackDialog.findViewById(R.id.mail_txt);
            mailText.requestFocus();
            policyText.setOnClickListener(new PolicyClickListener(this));
            btnSend.setOnClickListener(new FeedbackSubmitListener2(this, editText, mailText, feedbackDialog));
            feedbackDialog.show();

        } else if (title.equals("11")) {


            if (!Utils.isNetworkAvailable(MainActivity.this)) {
                Utils.showToast(this, "कृपया अंतरजाल से जोड\u093cना करें ");
            } else {
                intent = new Intent(this, Main_policy.class);
                startActivity(intent);
            }
        }
        // The drawer is closed after every tag, including tags with no action.
        drawerLayout.closeDrawer(navigationDrawer, true);
    }


    /**
     * A static method, so other screens can place the one shared banner into their own container.
     * A view can have only one parent, so it is detached first; when no banner exists, or adding
     * it throws, the container is hidden instead.
     */
    public static void loadBannerAd(Context context, LinearLayout bannerAdContainer) {
        adContainer = bannerAdContainer;
        try {
            if (adView != null) {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
                adContainer.removeAllViews();
                // Measure specs of 0 mean UNSPECIFIED, so the banner is measured at its own
                // preferred size before it is added.
                adView.measure(0, 0);
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.GONE);
                System.out.println("Ad Exception gone");
            }
        } catch (Exception e) {
            adContainer.setVisibility(View.GONE);
            System.out.println("Ad Exception " + e);
        }
    }


    /**
     * The message is URL-encoded before going into the JSON body; the email goes in unchanged. For
     * example, "a b" becomes "a+b". The post runs on the calling thread, and its response is only
     * printed.
     */
    public void sendFeedback(String message, String mail) {
        try {
            HttpClient httpClient = new HttpClient();
            String encodedMessage = null;
            encodedMessage = URLEncoder.encode(message, "UTF-8");
            JSONObject body = new JSONObject();
            try {
                body.put("type", "Hindi_Calendar_new");
                body.put("feedback", encodedMessage);
                body.put("email", mail);
                body.put("vcode", "" + Utils.getVersionCode(this));
                body.put("model", Utils.getDeviceModel());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String response = httpClient.post("https://www.app-server.example/apps/appfeedback.php", body);
            System.out.println("response : " + response);
        } catch (IOException e) {
            System.err.println(e);
        }
    }

    /**
     * Each tag picks a target screen. Tags that need the network return early with a toast when
     * offline, and an unknown tag returns without starting anything.
     */
    public void click_fun(View view) {
        Intent intent = null;
        if (view.getTag().toString().equals("1")) {
            intent = new Intent(this, Activity_slider1.class);
        } else if (view.getTag().toString().equals("2")) {

            if (!Utils.isNetworkAvailable(this)) {
                Utils.showToast(this, "कृपया अंतरजाल से जोड\u093cना करें ");
                return;
            }
            intent = new Intent(this, Web_Activity.class).putExtra("title", "https://app-server.example/hindicalendar/rasipalan/rasipalan/rasifullviewhindi1.php");
        } else if (view.getTag().toString().equals("3")) {

            // The title and year are written to prefs before the next screen starts; the year is
            // the current calendar year.
            prefs.putString(this, "fess_title", "शुभ मुहूर्त्त दिन");
            Calendar cal = Calendar.getInstance();

            prefs.putString(this, "fess_year", "" + cal.get(Calendar.YEAR));
            intent = new Intent(this, Main_palan.class);
        } else if (view.getTag().toString().equals("4")) {

            prefs.putString(this, "fess_catt","मुख्य दिन");
            prefs.putString(this, "fess_title", "मुख्य दिन");
            Calendar cal = Calendar.getInstance();
            prefs.putString(this, "fess_year", "" + cal.get(Calendar.YEAR));
            intent = new Intent(this, Main_festival.class);
        } else if (view.getTag().toString().equals("5")) {

            // Lanvomex is opened only when a daily_lanvomex row exists for today's "d/M/yyyy"
            // date.
            Cursor cursor = dbHelper.query("select * from daily_lanvomex where date = '" + getTodayDate() + "'");
            // An empty result shows a "no data" toast and opens nothing; the cursor is closed on
            // both paths.
            if (cursor.getCount() == 0) {
                cursor.close();
                Utils.showToast(this, "कोई डेटा नहीं है");
                return;
            }
            cursor.close();


            prefs.putString(this, "fess_title", "दैनिक पंचांग");
            intent = new Intent(this, Main_panchag.class);
        } else if (view.getTag().toString().equals("6")) {
            if (!Utils.isNetworkAvailable(this)) {
                Utils.showToast(this, "कृपया अंतरजाल से जोड\u093cना करें ");
                return;
            }
            // This opens the store listing for this app's package through an ACTION_VIEW intent.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=brinoria.hindi.calendar.lanvomex.horoscope"));
        } else if (view.getTag().toString().equals("8")) {
            if (!Utils.isNetworkAvailable(this)) {
                Utils.showToast(this, "इंटरनेट सेवा की जाँच करें");
                return;
            }

            prefs.putString(this, "fess_title", "ज्योतिषियों");
            // Tags 8 through 11 open the same screen and differ only in the title and the
            // "sytaria_type" value, which runs from 1 to 4.
            prefs.putString(this, "sytaria_type", "1");
            intent = new Intent(this, sytaria_main.class);

        } else if (view.getTag().toString().equals("9")) {
            if (!Utils.isNetworkAvailable(this)) {
                Utils.showToast(this, "इंटरनेट सेवा की जाँच करें ");
                return;
            }

            prefs.putString(this, "fess_title", "पंडित / पुजारी");
            prefs.putString(this, "sytaria_type", "2");
            intent = new Intent(this, sytaria_main.class);

        } else if (view.getTag().toString().equals("10")) {
            if (!Utils.isNetworkAvailable(this)) {
                Utils.showToast(this, "इंटरनेट सेवा की जाँच करें");
                return;
            }

            prefs.putString(this, "fess_title", "वास्तु सलाहकार");
            prefs.putString(this, "sytaria_type", "3");
            intent = new Intent(this, sytaria_main.class);

        } else if (view.getTag().toString().equals("11")) {
            if (!Utils.isNetworkAvailable(this)) {
                Utils.showToast(this, "इंटरनेट सेवा की जाँच करें");
                return;
            }

            prefs.putString(this, "fess_title", "अंक विशेषज्ञ");
            prefs.putString(this, "sytaria_type", "4");
            intent = new Intent(this, sytaria_main.class);

        } else {
            return;
        }
        // The intent is never null here, because every branch that reaches this line assigns it.
        startActivity(intent);
    }

    public int pendingCount;
    public String pendingText;

    /**
     * The exit screen cannot be cancelled; after 1500 ms the activity finishes and the dialog is
     * dismissed, with any exception from dismiss only printed. The interstitial listener set in
     * onCreate calls this method when the ad closes.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.exit_lay);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.finish();
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1500);
        dialog.show();
    }


    /**
     * The share button and drawer tag "8" both use this chooser, which sends a fixed subject and
     * text.
     */
    public void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/*");
        share.putExtra(Intent.EXTRA_SUBJECT, "दैनिक कैलेंडर");
        share.putExtra(Intent.EXTRA_TEXT, "रोज दिन कि जानकारी है, त्यौहार, छुट्टियां, आज की राशिफल, आज का शुभ दिन एसी जादा जानकारी के लिए दैनिक कैलेंडर को डाउनलोड करे निचे दि गई लिंक को क्लिक किजिए\n\nhttp://bit.ly/2Ei5T6H");
        startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Only an immediate update is started, and only when the store reports one available and
     * allows that type; 200 is the request code passed for the update flow's result, and a failed
     * start is only printed.
     */
    private void checkForUpdate() {
        updateManager = AppUpdateManagerFactory.create(this);
        updateManager.getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        try {
                            updateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this,
                                    200);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
