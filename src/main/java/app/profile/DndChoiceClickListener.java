package app.profile;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import app.ads.listeners.Utils;

/**
 * DND dialog OK button handler. With a connection, it either sends a DND update or shows a status
 * dialog, depending on how often the DND prompt has been shown for the current type.
 */
public class DndChoiceClickListener implements View.OnClickListener {
    public final ProfileFragment owner;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final Dialog dialog;

    public DndChoiceClickListener(ProfileFragment owner, RadioButton firstButton, RadioButton secondButton, Dialog dialog) {
        this.owner = owner;
        firstRadio = firstButton;
        secondRadio = secondButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Offline, the dialog stays open and only a message is shown.
        if (Utils.isNetworkAvailable(owner.getActivity())) {
            // All keys here are suffixed with the current sytaria_type, so the counts and user
            // id are kept per service type.
            if (owner.prefManager.getInt(owner.getActivity(), "sytaria_reg_is_dnd_shown" + owner.prefManager.getString(owner.getActivity(), "sytaria_type")) != 2) {
                if (firstRadio.isChecked()) {
                    // The first radio button sends "2" and the second sends "1", along with the
                    // stored user id for this type.
                    owner.new DndUpdateTask().execute("2", "" + owner.prefManager.getString(owner.getActivity(), "sytaria_reg_userid" + owner.prefManager.getString(owner.getActivity(), "sytaria_type")));
                } else if (secondRadio.isChecked()) {
                    owner.new DndUpdateTask().execute("1", "" + owner.prefManager.getString(owner.getActivity(), "sytaria_reg_userid" + owner.prefManager.getString(owner.getActivity(), "sytaria_type")));
                }
            } else {
                // This branch writes an incremented count back under the same key before showing
                // the status dialog.
                owner.prefManager.putInt(owner.getActivity(), "sytaria_reg_is_dnd_shown" + owner.prefManager.getString(owner.getActivity(), "sytaria_type")
                        , owner.prefManager.getInt(owner.getActivity(), "sytaria_reg_is_dnd_shown" + owner.prefManager.getString(owner.getActivity(), "sytaria_type")) + 1);
                if (firstRadio.isChecked()) {
                    // The status dialog uses the same mapping as the update: first radio button is
                    // 2, second is 1.
                    owner.showStatusDialog(1, 2);
                } else if (secondRadio.isChecked()) {
                    owner.showStatusDialog(1, 1);
                }
            }
            // The dialog closes only when online, whichever branch ran.
            dialog.dismiss();
        } else {
            Utils.showToast(owner.getActivity(), "इंटरनेट सेवा की जाँच करें ");
        }
    }
}
