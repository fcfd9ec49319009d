/*
 * Page loads are bracketed by the shared Utils.progressDialog: onPageStarted creates and shows a
 * dialog, and onPageFinished dismisses Utils.progressDialog and makes the given layout visible.
 */
package app.profile;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.ads.listeners.Utils;

import sytaria.num_reg;

/**
 * WebView client that shows a loading dialog while a page loads and hands link clicks to Utils.openUrl
 * instead of loading them in the WebView.
 */
public class ProgressWebViewClient extends WebViewClient {

    public final num_reg activity;
    public final LinearLayout progressLayout;

    public ProgressWebViewClient(num_reg activity, LinearLayout progressLayout) {
        this.activity = activity;
        this.progressLayout = progressLayout;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Any exception from dismissing the shared dialog is swallowed, so the layout below still
        // becomes visible.
        try {
            Utils.progressDialog.dismiss();
        } catch (Exception e1) {
        }
        progressLayout.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            Utils.openUrl(activity,url);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true stops the WebView from loading the URL itself, even when openUrl threw.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Utils.createProgressDialog(activity, "लोड हो रहा है कृपया प्रतीक्षा करें",false).show();
        super.onPageStarted(view, url, favicon);
    }
}
