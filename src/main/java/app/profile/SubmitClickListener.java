/*
 * Submit handler for a feedback dialog. It checks that a radio choice is made and that the network
 * is available, then picks the text to send. It runs the preview's FeedbackTask with two stored
 * preference values, that text and the device id, and closes the dialog. Each failed check shows a
 * Hindi toast and leaves the dialog open.
 */
package app.profile;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.ads.listeners.Utils;

import sytaria.Preview_progi;

public class SubmitClickListener implements View.OnClickListener {
    public final Preview_progi preview;
    public final RadioGroup group;
    public final Dialog dialog;
    public final EditText input;

    public SubmitClickListener(
            Preview_progi preview, RadioGroup group, Dialog dialog, EditText input) {
        this.preview = preview;
        this.group = group;
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // -1 means no button is checked; the selection test comes before the network test, so when
        // both fail only the selection toast appears.
        if (group.getCheckedRadioButtonId() == -1) {
            Utils.showToast(preview, "कृपया अपनी प्रतिक्रिया चुने और भेजें और धन्यवाद");
            return;
        }
        if (!Utils.isNetworkAvailable(preview)) {
            Utils.showToast(preview, "इंटरनेट सेवा की जाँच करें");
            return;
        }

        int selectedId = group.getCheckedRadioButtonId();
        // The checked id is looked up in the dialog, so the radio buttons are expected to be in
        // its layout; the button's label decides which text is sent.
        final RadioButton radioButton = dialog.findViewById(selectedId);
        String selectedText = radioButton.getText().toString();
        // "Other" option: the typed text is sent instead of the button label
        if (selectedText.equals("अन्य")) {
            // If the typed text is empty, only a toast is shown and the dialog stays open.
            if (input.getText().toString().isEmpty()) {
                Utils.showToast(preview, "अपनी प्रतिक्रिया को टाइप करें और भेजें, धन्यवाद");
                return;
            } else {
                // Arguments in order are item_type_id, sytaria_type, the typed text and the device
                // id; each empty-string prefix makes the value a String.
                preview.
                        new FeedbackTask().execute(
                        "" + preview.prefs.getString(preview, "item_type_id"),
                        "" + preview.prefs.getString(preview, "sytaria_type"),
                        "" + input.getText().toString(),
                        "" + Utils.getDeviceId(preview));
            }
        } else {
            preview.
                    new FeedbackTask().execute(
                    "" + preview.prefs.getString(preview, "item_type_id"),
                    "" + preview.prefs.getString(preview, "sytaria_type"),
                    "" + radioButton.getText().toString(),
                    "" + Utils.getDeviceId(preview));
        }
        // This runs after every branch above that sends the feedback.
        dialog.dismiss();
    }
}
