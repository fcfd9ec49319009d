/*
 * Click handler for a feedback dialog. It rejects an empty message, hides the keyboard and stores
 * the message on the activity. When the network is reachable, a new thread passes the message and
 * name to activity.sendFeedback. Meanwhile the UI thread at once shows a toast and dismisses the
 * dialog. With no network it only shows a toast.
 */
package app.ads.listeners;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;

/**
 * Sends the feedback message in a background thread, then shows a Hindi thank-you
 * message and dismisses the dialog.
 *
 * State dependencies on MainActivity: pendingText.
 */
public class FeedbackSubmitListener2 implements View.OnClickListener {

    public final MainActivity activity;
    public final AppCompatEditText messageInput;
    public final AppCompatEditText nameInput;
    public final Dialog dialog;

    public FeedbackSubmitListener2(MainActivity activity, AppCompatEditText messageInput, AppCompatEditText nameInput, Dialog dialog) {
        this.activity = activity;
        this.messageInput = messageInput;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only a zero-length message is rejected; a message of spaces passes, and the name field
        // is never checked.
        if (messageInput.getText().toString().length() == 0) {
            Utils.showToast(activity, "\u0905\u092a\u0928\u0947 \u0935\u093f\u091a\u093e\u0930\u094b\u0902 \u0915\u094b \u0932\u093f\u0916\u0947\u0902");
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);

        // Set before the network check, so pendingText holds the latest message even when nothing
        // is sent.
        activity.pendingText = messageInput.getText().toString();

        if (Utils.isNetworkAvailable(activity)) {
            // A no-argument Handler binds to the looper of the thread creating it, here the
            // click's thread; the worker signals it with message 0, and the runnable it posts does
            // nothing.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Runnable action = new Runnable() {
                        public void run() {

                        }
                    };
                    activity.runOnUiThread(action);
                }
            };

            new Thread() {
                public void run() {
                    // Any exception from sendFeedback is swallowed, so the handler is signalled
                    // whether or not the send worked.
                    try {
                        activity.sendFeedback(messageInput.getText().toString(), nameInput.getText().toString());
                    } catch (Exception e) {
                    }
                    handler.sendEmptyMessage(0);
                }
            }.start();

            // The toast and dismissal do not wait for the send; the worker reads both fields after
            // the dialog may already be gone.
            Utils.showToast(activity, "\u091f\u093f\u092a\u094d\u092a\u0923\u0940 \u092d\u0947\u091c\u093e \u0915\u0947 \u0932\u093f\u090f, \u0927\u0928\u094d\u092f\u0935\u093e\u0926");
            dialog.dismiss();
        } else {
            // The dialog stays open with its text, so the user can press again once connected.
            Utils.showToast(activity, "\u0915\u0943\u092a\u092f\u093e \u0905\u0902\u0924\u0930\u091c\u093e\u0932 \u0938\u0947 \u091c\u094b\u0921\u093c\u0928\u093e \u0915\u0930\u0947\u0902 ");
        }
    }
}
