/*
 * Copies the feedback field's whole text into the activity's pendingText after every edit, so the
 * activity always holds the latest message; the other two watcher callbacks do nothing.
 */
package app.ads.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;

/**
 * Keeps the feedback message being typed in activity.pendingText.
 */
public class FeedbackTextWatcher implements TextWatcher {
    public final MainActivity activity;
    public final AppCompatEditText editText;

    public FeedbackTextWatcher(MainActivity activity, AppCompatEditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is read from editText, not from s, so each edit replaces pendingText, and
        // clearing the field leaves an empty string.
        activity.pendingText = editText.getText().toString();
    }
}
