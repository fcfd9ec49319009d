/*
 * Validates a feedback dialog on click and, when the device is online, sends the title and message
 * on a background thread and closes the dialog. The only check is that StringHelper.textLength of
 * the title is not zero; the message may be empty. A passing title also hides the soft keyboard.
 * If the check fails or there is no network, a toast is shown and the dialog stays open.
 */
package app.ads.listeners;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import app.ads.listeners.StringHelper;
import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;

public class FeedbackSubmitListener implements View.OnClickListener {
    public final AppCompatEditText titleField, messageField;
    public final MainActivity activity;
    public final Dialog dialog;

    public FeedbackSubmitListener(MainActivity activity,
                                  AppCompatEditText titleField,
                                  AppCompatEditText messageField,
                                  Dialog dialog) {
        this.activity = activity;
        this.titleField = titleField;
        this.messageField = messageField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String message = "अपने विचारों को लिखें";
        boolean valid = true;

        if (!(StringHelper.textLength(titleField) == 0)) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(titleField.getWindowToken(), 0);
        } else {
            valid = false;
        }

        if (!valid)
            Utils.showToast(activity, message);
        else if (Utils.isNetworkAvailable(activity)) {
            // Gets the empty message sent once the background send ends, and posts an empty
            // Runnable to the UI thread from the handler's thread.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Runnable update = new Runnable() {
                        public void run() {
                        }
                    };
                    activity.runOnUiThread(update);
                }
            };
            new Thread() {
                public void run() {
                    try {
                        activity.sendFeedback(titleField.getText().toString(), messageField.getText().toString());
                    } catch (Exception e) {
                    }

                    // Sent whether or not sendFeedback threw, because the catch above swallows the
                    // exception.
                    handler.sendEmptyMessage(0);
                }
            }.start();
            // Runs right after the thread starts and does not wait for it, so the thanks toast and
            // the dismiss happen even if the send later fails.
            Utils.showToast(activity, "टिप्पणी भेजा के लिए, धन्यवाद");
            dialog.dismiss();
        } else
            Utils.showToast(activity, "कृपया अंतरजाल से जोड़ना करें ");
    }
}
