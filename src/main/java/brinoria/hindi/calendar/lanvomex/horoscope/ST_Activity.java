/*
 * Shows one notification's content, either a web page or an HTML body, in a WebView under a themed
 * collapsing header, and lets the user copy or share that text. onCreate reads the notification
 * extras, builds the page, wires the buttons, adds a banner ad and marks the notification row as
 * closed in the local database. A counter kept in PrefsHelper decides whether an interstitial is
 * loaded for this visit. The close button, the back key and the interstitial's dismiss callbacks
 * all share one rule: when the stored "Noti_add" flag is 1, they reset it to 0 and open
 * MainActivity, and otherwise they just finish.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.ads.listeners.AdInitializer;
import app.ads.listeners.ShareAdapter;
import app.ads.listeners.BannerAdListener;
import app.ads.listeners.DelayedDismissTask;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.TextBuilder;
import app.ads.listeners.Utils;

public class ST_Activity extends AppCompatActivity {


    /**
     * Only heading starts as the empty string; message and title stay null until the intent extras
     * supply them, so later code must null-check message.
     */
    public String message, title, heading = "";
    /**
     * Stays null unless the visit counter reached 5 in onCreate; the close and back paths test for
     * null to decide whether an ad can be shown at all.
     */
    public InterstitialAd interstitialAd ;
    /**
     * Created only inside the interstitial's onError callback, so it exists only as a fallback
     * after that load fails.
     */
    public PublisherInterstitialAd adMobInterstitial;
    public WebView webView;
    public LinearLayout adsLayout;
    public SQLiteDatabase database;
    public String tableName = "noti_cal";
    /**
     * notificationId is the row id used in the closing UPDATE and defaults to 0 when the intent
     * has no extras; notiAddFlag is copied into prefs so that later callbacks read it from there.
     */
    public int notificationId, notiAddFlag;
    public AppCompatButton closeButton;
    public PrefsHelper prefs;
    public NestedScrollView scrollView;
    public SQLiteDatabase secondDatabase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st_lay);
        prefs = new PrefsHelper();
        // Both databases are opened here and closed in onDestroy, so no code may use them after
        // the activity is destroyed.
        database = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        secondDatabase = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);

        // Kept in a field because the share dialog's ShareAdapter needs it later.
        packageManager = this.getPackageManager();


        // The CREATE TABLE IF NOT EXISTS statements make the schema exist before the closing
        // UPDATE at the end of onCreate runs, whether or not another screen has created it first.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        database.execSQL("CREATE TABLE IF NOT EXISTS " + "notify_mark" + " (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer);");
        secondDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + "notify_saved" + " (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");


        webView = (WebView) findViewById(R.id.web);
        scrollView = (NestedScrollView) findViewById(R.id.scrool);
        adsLayout = (LinearLayout) findViewById(R.id.ads_lay);


        Bundle extras = getIntent().getExtras();

        // Without extras the id, the flag and the texts keep their defaults, so the page renders
        // an empty heading and the stored "Noti_add" value is left unchanged.
        if (extras != null) {
            notificationId = extras.getInt("idd");
            notiAddFlag = extras.getInt("Noti_add");
            title = getIntent().getStringExtra("title");
            message = getIntent().getStringExtra("message");

            // The flag is stored in prefs because the dismiss callbacks and click handlers read
            // prefs, not the field, when they choose where to go.
            prefs.putInt(getApplicationContext(), "Noti_add", notiAddFlag);
            heading = title;
        }
        // The interstitial loads only when the counter reads 5; that branch resets it to 1, and
        // every other visit adds one. Starting from 1, the reads go 1, 2, 3, 4, 5, so the ad loads
        // on the fifth visit and the cycle starts again.
        if(prefs.getIntOrOne(this,"Noti_ads_shown_n_1")== 5){
            prefs.putInt(this,"Noti_ads_shown_n_1",1);
            interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback

                }

                // Runs after the user closes a shown interstitial, and routes the same way the
                // close button does when no ad is available.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    if (prefs.getInt(ST_Activity.this, "Noti_add") == 1) {
                        prefs.putInt(getApplicationContext(), "Noti_add", 0);
                        Intent mainIntent = new Intent(ST_Activity.this, MainActivity.class);
                        finish();
                        startActivity(mainIntent);
                    } else {
                        finish();
                    }

                }

                // A failed load starts a second interstitial from the other ad library; the close
                // button and back key show it only if it has finished loading by then.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    try {
                        System.out.println("load no" + adError);
                        System.out.println("AdListener Ad failed STA");
                        adMobInterstitial = new PublisherInterstitialAd(ST_Activity.this);
                        adMobInterstitial.setAdUnitId("YOUR_AD_MANAGER_AD_UNIT_ID");
                        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                // The fallback ad's close handler repeats the same routing so that
                                // either ad ends the screen the same way.
                                if (prefs.getInt(ST_Activity.this, "Noti_add") == 1) {
                                    prefs.putInt(getApplicationContext(), "Noti_add", 0);
                                    Intent mainIntent = new Intent(ST_Activity.this, MainActivity.class);
                                    finish();
                                    startActivity(mainIntent);
                                } else {
                                    finish();
                                }
                            }

                            @Override
                            public void onAdLoaded() {
                            }
                        });
                        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                        adMobInterstitial.loadAd(adRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AdListener Ad Exception CA : " + e.getMessage());
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            interstitialAd.setAdListener(interstitialAdListener);
            interstitialAd.loadAd();
        }else {
            int count = prefs.getIntOrOne(ST_Activity.this, "Noti_ads_shown_n_1");
            prefs.putInt(ST_Activity.this, "Noti_ads_shown_n_1", count + 1);
        }

        // Returning true consumes the long press, so the WebView's default long-press handling,
        // such as text selection, never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        TextView headingText = (TextView) findViewById(R.id.sticky);
        headingText.setText(heading);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The header text, app bar and collapsed scrim all take the same theme colour so the
        // toolbar looks uniform while it collapses.
        headingText.setBackgroundColor(Utils.getThemeColor());
        appBarLayout.setBackgroundColor(Utils.getThemeColor());
        collapsingToolbarLayout.setContentScrimColor(Utils.getThemeColor());

        webView.getSettings().setJavaScriptEnabled(true);

        // The template embeds message inside a body that uses the asset font. Java string
        // concatenation turns a null message into the text "null", but that case never reaches the
        // template's use below only if the URL branch is taken.
        String html = "<!DOCTYPE html> <html><head>" +
                "<style> body { font-size:20px; } table { font-size:20px; <font face='devlys' > }</style>" +
                "<style> @font-face { font-family:'devlys'; src: url('file:///android_asset/Devlys_010.ttf') } </style>" +
                " </head> <body ><br>" + message + "<br></body></html>";

        // A message longer than four characters that begins with "http" is loaded as a URL;
        // anything else, including the exact string "http" of length four, is rendered through the
        // HTML template.
        if (message != null && message.length() > 4 && message.substring(0, 4).equals("http")) {
            webView.loadUrl(message);
        } else {
            webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    // Shows a loading dialog for each page start; failures such as a window that
                    // is no longer valid are swallowed so the page load carries on.
                    Utils.createProgressDialog(ST_Activity.this, "लदान हो रहा है। कृपया प्रतीक्षा करें ", true).show();
                } catch (Exception e) {

                }
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                try {
                    // The dialog is dismissed through the static Utils.progressDialog, so this
                    // depends on createProgressDialog having stored the instance it returned.
                    Utils.progressDialog.dismiss();
                } catch (Exception e) {

                }
                super.onPageFinished(view, url);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Utils.openUrl(ST_Activity.this, url);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });


        closeButton = (AppCompatButton) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // With the flag at 1 the user ends up in MainActivity, either directly here or
                    // later in an ad's close callback, and the flag is reset to 0 so the next
                    // close does not redirect again.
                    if ( prefs.getInt(ST_Activity.this, "Noti_add") == 1) {
                        // A null interstitial means this visit did not reach the counter value, so
                        // navigation happens right away with no ad.
                        if (interstitialAd == null) {
                            prefs.putInt(getApplicationContext(), "Noti_add", 0);
                            Intent mainIntent = new Intent(ST_Activity.this, MainActivity.class);
                            finish();
                            startActivity(mainIntent);
                        } else if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                            adMobInterstitial.show();
                        } else {
                            prefs.putInt(getApplicationContext(), "Noti_add", 0);
                            Intent mainIntent = new Intent(ST_Activity.this, MainActivity.class);
                            finish();
                            startActivity(mainIntent);
                        }
                    } else {
                        if (interstitialAd == null) {
                            finish();
                        } else if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                            adMobInterstitial.show();
                        } else {
                            finish();
                        }
                    }

            }
        });

        FloatingActionButton copyButton = (FloatingActionButton) findViewById(R.id.fab_copy);
        FloatingActionButton shareButton = (FloatingActionButton) findViewById(R.id.fab_share);
        Resources resources = getResources();
        float textSize = resources.getDimension(R.dimen.txt_25);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));

        // ascent() is negative, so negating it gives the distance from the bitmap's top to the
        // text baseline.
        float baseline = -paint.ascent(); // ascent() is negative


        float width = paint.measureText("प्रतिलिपि ") + 0.0f;
        // The height covers the ascent plus the descent; for example, an ascent of -20 and a
        // descent of 5 give a baseline of 20 and a height of 25. The int casts below truncate any
        // fractional part.
        float height = baseline + paint.descent() + 0.0f;
        Bitmap image = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText("प्रतिलिपि ", 0, baseline, paint);
        // The label is drawn into a bitmap in white bold type and set as the button's image.
        copyButton.setImageBitmap(image);

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ( message ==  null){
                    return;
                }
                String shareMessage = "";

                // Html.fromHtml strips the markup so that only plain text is copied.
                shareMessage = Html.fromHtml(message).toString();
                TextBuilder builder = new TextBuilder();
                if (message != null && message.length() > 4 && !message.substring(0, 4).equals("http")) {
                    shareMessage = heading + "\n" + builder.transliterate("" + shareMessage);
                } else if (message == null || message.length() <= 4) {
                    shareMessage = heading + "\n" + builder.transliterate("" + shareMessage);
                }

                String shareText = shareMessage + " \n डेमो कैलेंडर डाउनलोड करने के लिए लिंक पर क्लिक करें,    http://calendar-app.example/copy";
                ClipboardManager clipboard = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
                // The clipboard text is a header line, a blank line, the message and a trailing
                // footer; the ClipData label is not shown to the user.
                ClipData clip = ClipData.newPlainText("text label", "" +
                        " डेमो कैलेंडर से यह जानकारी लि गई है किया ऐप्स डाउनलोड करें  http://calendar-app.example/copy" + "\n\n" + shareText);
                clipboard.setPrimaryClip(clip);
                Utils.showToast(ST_Activity.this, "सूचना की प्रतिलिपि बनाई गई");

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ( message ==  null){
                    return;
                }
                String shareMessage = "";

                // The text is prepared exactly as in the copy handler, so both buttons produce the
                // same message body.
                shareMessage = Html.fromHtml(message).toString();
                TextBuilder builder = new TextBuilder();
                if (message != null && message.length() > 4 && !message.substring(0, 4).equals("http")) {
                    shareMessage = heading + "\n" + builder.transliterate("" + shareMessage);
                } else if (message == null || message.length() <= 4) {
                    shareMessage = heading + "\n" + builder.transliterate("" + shareMessage);
                }
                // Creating Dialog Window For Sharing
                final Dialog dialog = new Dialog(ST_Activity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.share_dialog);

                // ListView for showing apps on which user can share content
                ListView shareListView = (ListView) dialog.findViewById(R.id.share_list);
                // Copied into a final local so that the anonymous item-click listener can capture
                // it.
                final String finalShareMessage = shareMessage;
                // Fills shareApps with every activity that accepts plain-text ACTION_SEND; the
                // list and the adapter share the same positions, so a tapped position indexes it
                // directly.
                getShareApps(ST_Activity.this, shareListView);
                if (shareApps != null) {
                    ShareAdapter shareAdapter = new ShareAdapter(ST_Activity.this, packageManager,
                            shareApps);
                    shareListView.setAdapter(shareAdapter);
                    shareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            ResolveInfo info = shareApps.get(position);

                            // For this one package the text goes into a send URI opened with
                            // ACTION_VIEW, and Uri.encode escapes the newlines and spaces so the
                            // whole text survives as one query value.
                            if (info.activityInfo.packageName.equals("com.whatsapp")) {
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.setType("text/*");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, heading);

                                String shareHeader = "डेमो कैलेंडर से यह जानकारी लि गई है किया ऐप्स डाउनलोड करें  http://calendar-app.example/share";
                                Uri uri = Uri.parse("whatsapp://send?text=" + Uri.encode(shareHeader + "\n\n" + finalShareMessage + " \n " + " डेमो कैलेंडर डाउनलोड करने के लिए लिंक पर क्लिक करें,    http://calendar-app.example/share"));
                                shareIntent.setAction(Intent.ACTION_VIEW);
                                shareIntent.setData(uri);
                                shareIntent.setPackage("com.whatsapp");
                                startActivity(shareIntent);
                            } else {
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, heading);

                                String shareText = "डेमो कैलेंडर से यह जानकारी लि गई है किया ऐप्स डाउनलोड करें  http://calendar-app.example/share" + "\n\n" + finalShareMessage
                                        + " \n डेमो कैलेंडर डाउनलोड करने के लिए लिंक पर क्लिक करें,    http://calendar-app.example/share";
                                shareIntent.putExtra(
                                        android.content.Intent.EXTRA_TEXT, shareText);
                                // Other apps get an explicit component built from the resolved
                                // activity, so the chooser is skipped and the tapped app receives
                                // EXTRA_TEXT directly.
                                shareIntent.setComponent(new ComponentName(
                                        info.activityInfo.packageName, info.activityInfo.name));
                                shareIntent.setType("text/*");
                                startActivity(shareIntent);
                            }

                            // Dismissed only after startActivity returns, so the dialog closes
                            // once a target has been launched.
                            dialog.dismiss();
                        }
                    });
                }
                // The dialog is shown even if shareApps is null, in which case the list simply has
                // no adapter.
                dialog.show();
            }


        });

        // Find the Ad Container
        LinearLayout adContainer = adsLayout;

        // Add the ad view to your activity layout
        AdView adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);

        // BannerAdListener receives the container, which is where any reaction to load results can
        // find the layout.
        adView.setAdListener(new BannerAdListener(this, adsLayout));
        // Request an ad
        adView.loadAd();


        // Marks the notification row as closed by setting isclose to 1 for notificationId. The id
        // is 0 when the intent had no extras, and an AUTOINCREMENT key does not normally hand out
        // 0, so in that case no row matches.
        database.execSQL("update " + tableName + " set isclose='1' where id='" + notificationId + "'");


    }

    /**
     * Filled by getShareApps each time the share button is tapped and read later by the item-click
     * listener.
     */
    public List<ResolveInfo> shareApps;

    /**
     * Queries the package manager with a sample plain-text ACTION_SEND intent and stores the
     * matches in shareApps; the sample text does not affect which activities match.
     */
    private void getShareApps(Context context, ListView shareListView) {

        List<ResolveInfo> activities = new ArrayList<ResolveInfo>();
        Intent actionTextIntent = new Intent(Intent.ACTION_SEND, null);
        actionTextIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        actionTextIntent.setType("text/plain");
        activities = getPackageManager().queryIntentActivities(actionTextIntent, 0);
        shareApps = activities;
    }

    public PackageManager packageManager;

    @Override
    public void onResume() {
        super.onResume();

        // The key joins "open" with Utils.getDateKey(0), so the full-screen dialog appears once
        // per key value. The key is set to 1 before the dialog is built, so later resumes with the
        // same key skip it.
        if (prefs.getInt(ST_Activity.this, "open" + Utils.getDateKey(0)) == 0) {
            prefs.putInt(ST_Activity.this, "open" + Utils.getDateKey(0), 1);

            // Skips the dialog when the activity is already finishing, since a finishing
            // activity's window cannot safely host a new dialog.
            if (!isFinishing()) {
                final Dialog openDialog;
                openDialog = new Dialog(ST_Activity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                openDialog.setContentView(R.layout.open_lay);
                openDialog.setCanceledOnTouchOutside(false);
                openDialog.setCancelable(false);


                RelativeLayout openLayout = (RelativeLayout) openDialog.findViewById(R.id.layy);

                // nextInt(4) returns 0 to 3, so exactly one of the four backgrounds is chosen.
                int randomNumber = new Random().nextInt(4);

                if (randomNumber == 0) {
                    openLayout.setBackgroundResource(R.drawable.opennn);
                } else if (randomNumber == 1) {
                    openLayout.setBackgroundResource(R.drawable.opennn1);
                } else if (randomNumber == 2) {
                    openLayout.setBackgroundResource(R.drawable.opennn2);
                } else if (randomNumber == 3) {
                    openLayout.setBackgroundResource(R.drawable.opennn3);
                }

                // The dialog cannot be cancelled by touch or the back key, so DelayedDismissTask,
                // run after 5000 ms, is the only way it closes here.
                new Handler().postDelayed(new DelayedDismissTask(ST_Activity.this, openDialog), 5000);

                openDialog.show();
            }

        }
    }

    @Override
    public void onDestroy() {
        // Closes both databases opened in onCreate; no handler may touch them after this point.
        super.onDestroy();
        database.close();
        secondDatabase.close();
    }

    @Override
    public void onBackPressed() {
        // AdInitializer.showAd is called on every back press before the routing below, whatever
        // route is then taken.
        AdInitializer.showAd();
        // Uses the same routing as the close button and does not call super.onBackPressed, so the
        // screen closes only through finish or an ad's close callback.
        if ( prefs.getInt(ST_Activity.this, "Noti_add") == 1) {
            if (interstitialAd == null) {
                prefs.putInt(getApplicationContext(), "Noti_add", 0);
                Intent mainIntent = new Intent(ST_Activity.this, MainActivity.class);
                finish();
                startActivity(mainIntent);
            } else if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
            } else {
                prefs.putInt(getApplicationContext(), "Noti_add", 0);
                Intent mainIntent = new Intent(ST_Activity.this, MainActivity.class);
                finish();
                startActivity(mainIntent);
            }
        } else {
            if (interstitialAd == null) {
                finish();
            } else if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
            } else {
                finish();
            }
        }

    }
}
