/*
 * Dialog button handler for sytaria_main: it dismisses the dialog first; action 0 then saves
 * "register" mode and opens num_reg, while any other action opens an email chooser for sending
 * feedback.
 */
package app.profile;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import sytaria.num_reg;
import sytaria.sytaria_main;

public class RegisterOrFeedbackClickListener implements View.OnClickListener {
    public final sytaria_main activity;
    public final Dialog dialog;
    public final int action;

    public RegisterOrFeedbackClickListener(sytaria_main activity, Dialog dialog, int id) {
        this.activity = activity;
        this.dialog = dialog;
        action = id;
    }

    @Override
    public void onClick(View v) {
        // The dismiss comes before both branches, so the dialog closes even when no mail app can
        // take the intent.
        dialog.dismiss();
        if (action == 0) {
            // The mode is saved under a key suffixed with the current sytaria_type, so each
            // service type keeps its own mode.
            activity.pref.putString(activity, "prigi_modes" + activity.pref.getString(activity, "sytaria_type"), "register");
            Intent intent = new Intent(activity, num_reg.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Hindi Calendar 2021 feedback");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            try {
                // If no app can handle the chooser, the ActivityNotFoundException is caught and
                // ignored, and the user sees no message.
                activity.startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch (ActivityNotFoundException e) {
            }
        }
    }

}
