/*
 * Shows a remote page in a WebView, with FLAG_SECURE set so the window cannot be captured in
 * screenshots. Cache and history are cleared before loading. Each page start shows the shared
 * Utils progress dialog and each page finish dismisses it, with any exception from either ignored.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.listeners.Utils;

public class Main_policy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setContentView so the flag applies to the window from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_main_policy);
        WebView web = findViewById(R.id.webb);
        web.clearCache(true);
        web.clearHistory();
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.loadUrl("https://www.calendar-app.example/privacy.php");
        // Returning true consumes long presses, so the WebView shows no selection or context menu.
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        web.setWebViewClient(new WebViewClient() {



            @Override
            public void onPageFinished(WebView view, String url) {
                // Dismisses the static dialog. Any exception, such as no dialog having been
                // created, is swallowed.
                try {
                    Utils.progressDialog.dismiss();
                } catch (Exception e) {
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    // Runs on every page start, including redirects, and a failure to show is
                    // ignored.
                    Utils.createProgressDialog(Main_policy.this, "लदान हो रहा है। कृपया प्रतीक्षा करें ", true).show();
                } catch (Exception e) {
                }
                super.onPageStarted(view, url, favicon);
            }

        });

    }


}
