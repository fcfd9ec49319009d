/*
 * Opens a WebView with JavaScript on, loads the URL passed in the "title" extra, and covers each
 * page load with a progress dialog from Utils.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.listeners.Utils;

/**
 * Shows the web page whose URL comes in the extra "title" (the horoscope page).
 */
public class Web_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView web = findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Any exception here, for example when no dialog has been made yet, is
                    // swallowed so the page still completes.
                    Utils.progressDialog.dismiss();
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for every page start, redirects included, each time calling
                // createProgressDialog and showing its result.
                Utils.createProgressDialog(Web_Activity.this, "लदान हो रहा है। कृपया प्रतीक्षा करें ", true).show();
                super.onPageStarted(view, url, favicon);
            }
        });
        web.loadUrl(getIntent().getStringExtra("title"));
    }
}
