/*
 * Shows the plan web page for the stored plan type in a full-screen window without a title. It
 * reuses the share_dialog layout with its list and title hidden, so only the WebView is visible.
 * The type is read from the "pref" SharedPreferences file in onCreate and through PrefsHelper in
 * onResume. PlanBridge is registered as "Android" so the page's script can close the screen. Links
 * inside the page go nowhere, and a shared progress dialog covers each page load.
 */
package sytaria;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

public class Plan_Activity extends AppCompatActivity {

    public PrefsHelper prefStore = new PrefsHelper();
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested from both the activity and the AppCompat delegate, and
        // this must happen before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.share_dialog);
        // This only has an effect when the theme shows the window floating. A touch outside the
        // window then does not finish it.
        setFinishOnTouchOutside(false);
        analytics = FirebaseAnalytics.getInstance(this);

        TextView tit_txt = findViewById(R.id.tit_txt);
        ListView share_list = findViewById(R.id.share_list);
        WebView web_lay = findViewById(R.id.web_lay);

        tit_txt.setBackgroundColor(Utils.getThemeColor());
        tit_txt.setText("Plans");
        tit_txt.setGravity(Gravity.CENTER);

        // Only the WebView from the shared layout is used, so the title styled above is hidden
        // along with the list.
        share_list.setVisibility(View.GONE);
        tit_txt.setVisibility(View.GONE);
        web_lay.setVisibility(View.VISIBLE);
        web_lay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        web_lay.getSettings().setJavaScriptEnabled(true);
        web_lay.setInitialScale(1);
        web_lay.getSettings().setLoadWithOverviewMode(true);
        web_lay.getSettings().setUseWideViewPort(true);
        web_lay.getSettings().setJavaScriptEnabled(true);
        // The page's script reaches PlanBridge as window.Android, the same name that
        // Paytm_activity1 uses for its own bridge.
        web_lay.addJavascriptInterface(new PlanBridge(this) , "Android");
        web_lay.clearHistory();
        web_lay.clearFormData();
        web_lay.clearCache(true);
        // The cache is cleared and switched off so that each visit fetches the plan list from the
        // server.
        web_lay.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_lay.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Only the type is sent, with no user id; for example, a stored "4" loads type=4.
        String sytaria_type = prefs.getString("sytaria_type", "");
        web_lay.loadUrl("https://plans.example/hindicalendar/services/api/viewplan.php?type=" + sytaria_type);
        web_lay.setWebViewClient(new WebViewClient() {


            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    // Unlike Paytm_activity1, the dialog is shown for every page start, not only
                    // the plan URL. Failures to show it are ignored.
                    Utils.createProgressDialog(Plan_Activity.this, "लोड हो रहा है कृपया प्रतीक्षा करें ", false).show();
                } catch (Exception e) {

                }
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                try {
                    // A null or already closed dialog throws here, and the empty catch absorbs it.
                    Utils.progressDialog.dismiss();
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            // Links inside the plan page are not followed.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }


        });
    }
    // Called from the plan page's JavaScript.
    public class PlanBridge {
        public Context context;

        public PlanBridge(Plan_Activity c) {
            this.context = c;
        }

        @JavascriptInterface
        public void showToast(String toast, String toast1, String toast2) {
            System.out.println("response : " + toast +" - "+ toast1 +" - "+ toast2);
            // Any argument other than close, ignoring case, is only logged. Closing always
            // finishes, with no redirect tied to registration.
            if (toast.toLowerCase().equals("close")){
                    finish();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // Same type-to-screen mapping as in Paytm_activity1, but with a "_Plans" suffix. Unmatched
        // types report nothing.
        if (prefStore.getString(this, "sytaria_type").equals("1")) {
            analytics.setCurrentScreen(this, "HC2_Jothidar_Plans", null);
        } else if (prefStore.getString(this, "sytaria_type").equals("2")) {
            analytics.setCurrentScreen(this, "HC2_Iyer_Plans", null);
        } else if (prefStore.getString(this, "sytaria_type").equals("3")) {
            analytics.setCurrentScreen(this, "HC2_Numerologist_Plans", null);
        } else if (prefStore.getString(this, "sytaria_type").equals("4")) {
            analytics.setCurrentScreen(this, "HC2_Vasthu_Plans", null);
        }
    }
}
