/*
 * Opens the link passed in the launching intent's data. HTTPS links to the app's own site host
 * load in a WebView with JavaScript and DOM storage turned on. Any other link is handed to
 * Utils.openUrl, and the activity closes at once. While the page is showing, in-page navigation
 * follows the same host rule, each page start shows a progress dialog that onPageFinished
 * dismisses through Utils.progressDialog, and Back goes to MainActivity.
 */
package sytaria;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.listeners.Utils;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;
import brinoria.hindi.calendar.lanvomex.horoscope.R;

public class Preview_progi1 extends AppCompatActivity {

    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.setContentView(R.layout.web_lay2);
        WebView web = (WebView) findViewById(R.id.web);

        Uri myUri = getIntent().getData();
        web.getSettings().setJavaScriptEnabled(true);
        // A link that is missing or off-site never reaches the WebView, and the return skips the
        // rest of the setup for an activity that is already finishing.
        if (myUri == null || !isSiteUrl(myUri.toString())) {
            try {
                Utils.openUrl(Preview_progi1.this, myUri.toString());
            } catch (final Exception e) {
                e.printStackTrace();
            }
            finish();
            return;
        }
        web.loadUrl(myUri.toString());
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.setWebChromeClient(new WebChromeClient());

        // Returning true consumes every long press, so the WebView opens no selection or context
        // menu.
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        web.setWebViewClient(new WebViewClient() {

            // Load errors are ignored, so the WebView is left showing whatever it rendered for the
            // failure.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    // onPageFinished dismisses Utils.progressDialog, so this pairing depends on
                    // that field holding the dialog created here. Any exception is swallowed so
                    // that a page start never ends the activity.
                    Utils.createProgressDialog(Preview_progi1.this, "लोड हो रहा है कृपया प्रतीक्षा करें", true).show();
                } catch (Exception e) {
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isSiteUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        Utils.openUrl(Preview_progi1.this, url);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    Utils.progressDialog.dismiss();
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }
        });

    }

    /**
     * Returns true only for the https scheme (in any case) with a host exactly equal to the site
     * host or its www form. A link with a subdomain such as m. fails, and a URL that parses
     * without a host fails on the null check.
     */
    private static boolean isSiteUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null
                && (host.equalsIgnoreCase("appsite.example") || host.equalsIgnoreCase("www.appsite.example"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen and starts MainActivity, so it never steps back through the
        // WebView's history. All other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this,MainActivity.class);
            finish();
            startActivity(intent);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's name to Firebase Analytics on every resume, not only the first
        // one.
        mFirebaseAnalytics.setCurrentScreen(this, "HC2_Progithra_Sharelink_Open", null);
    }
}
