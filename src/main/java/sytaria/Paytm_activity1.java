/*
 * Shows the plan web page for the stored user and plan type, and leaves either to the previous
 * screen or to sytaria_main. onCreate reads the user id and type through PrefsHelper, loads the
 * page with both as query parameters, and registers PaymentBridge as "Android" so the page's
 * script can close the screen. The WebViewClient shows the shared Utils progress dialog while the
 * plan page loads and dismisses it when loading finishes. It reloads clicked links in the same
 * view only while the network is up. onBackPressed and the bridge's close action both read
 * "Progi_Reg_Click" to pick where to go. onResume reports a Firebase Analytics screen name chosen
 * by the stored type.
 */
package sytaria;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.listeners.AdInitializer;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

public class Paytm_activity1 extends AppCompatActivity {

    public WebView webView;
    public FirebaseAnalytics analytics;
    public PrefsHelper prefStore = new PrefsHelper();
    public String userId, planType;

    @Override
    public void onBackPressed() {
        AdInitializer.showAd();

        // A stored value of 1 means the user came here from registration, so leaving must reopen
        // sytaria_main instead of falling back to the previous screen.
        int regClick = prefStore.getInt(Paytm_activity1.this, "Progi_Reg_Click");

        // finish() only marks the activity to close, so the startActivity call that follows still
        // runs from this context. Any stored value other than 1 simply returns to the previous
        // screen.
        finish();
        if (regClick == 1) {
            startActivity(new Intent(Paytm_activity1.this, sytaria_main.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_lay1);
        analytics = FirebaseAnalytics.getInstance(this);

        webView = findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        // Both values go into the query as stored; for example, type "3" and user id "42" give
        // type=3&userid=42.
        userId = prefStore.getString(this,"sytaria_reg_userid_new");
        planType = prefStore.getString(this,"sytaria_type");
        System.out.println("paymentss : "+"https://plans.example/hindicalendar/services/api/viewplan.php?type="+"numerologist&userid="+userId);
        webView.loadUrl("https://plans.example/hindicalendar/services/api/viewplan.php?type="+planType+"&userid="+userId);
        // The page's script reaches PaymentBridge as window.Android, for example by calling
        // Android.showToast("close", "", "").
        webView.addJavascriptInterface(new PaymentBridge(this) , "Android");
        // Together with overview mode and a wide viewport, a scale of 1 lets the page zoom out to
        // fit the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // History, form data and cache are cleared, and caching is switched off, so each visit
        // fetches the plan page from the server.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the page shows no selection or
                // context menu.
                return true;
            }
        });
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog is shown only for plan page URLs, not for other pages loaded later,
                // and any exception from showing it is ignored.
                if (url.contains("viewplan.php")) {
                    try {
                        Utils.createProgressDialog(Paytm_activity1.this, "लोड हो रहा है कृपया प्रतीक्षा करें", false).show();
                    } catch (Exception ignored) {
                    }
                }
            }

            public void onPageFinished(WebView view, String url) {
                try {
                    // progressDialog is a shared static field in Utils, so this dismisses
                    // whichever dialog was created last, if there is one.
                    if (Utils.progressDialog != null) {
                        Utils.progressDialog.dismiss();
                    }
                } catch (Exception ignored) {
                }
                super.onPageFinished(view, url);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!Utils.isNetworkAvailable(Paytm_activity1.this)) {
                    Utils.showToast(Paytm_activity1.this, "इंटरनेट सेवा की जाँच करें ");
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView that the app handles the URL itself. Offline,
                // the toast is shown and the navigation is dropped.
                return true;
            }
        });
    }

    // Called from the plan page's JavaScript.
    public class PaymentBridge {
        public Context context;

        public PaymentBridge(Paytm_activity1 activity) {
            this.context = activity;
        }

        @JavascriptInterface
        public void showToast(String toast, String toast1, String toast2) {
            System.out.println("response : " + toast +" - "+ toast1 +" - "+ toast2);
            // Only the first argument is checked, ignoring case, so "Close" also closes. The other
            // two arguments are only logged.
            if (toast.toLowerCase().equals("close")){
                // This mirrors onBackPressed, so closing from the page returns to sytaria_main
                // after registration.
                if (prefStore.getInt(Paytm_activity1.this,"Progi_Reg_Click") == 1){
                    finish();
                    Intent intent = new Intent(Paytm_activity1.this, sytaria_main.class);
                    startActivity(intent);
                }else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Type codes "1" to "4" map to four screen names. Any other value reports no screen.
        if (prefStore.getString(this, "sytaria_type").equals("1")) {
            analytics.setCurrentScreen(this, "HC2_Jothidar_Paytm_activity", null);
        } else if (prefStore.getString(this, "sytaria_type").equals("2")) {
            analytics.setCurrentScreen(this, "HC2_Iyer_Paytm_activity", null);
        } else if (prefStore.getString(this, "sytaria_type").equals("3")) {
            analytics.setCurrentScreen(this, "HC2_Numerologist_Paytm_activity", null);
        } else if (prefStore.getString(this, "sytaria_type").equals("4")) {
            analytics.setCurrentScreen(this, "HC2_Vasthu_Paytm_activity", null);
        }
    }
}
