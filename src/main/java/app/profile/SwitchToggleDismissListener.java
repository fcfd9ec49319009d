/*
 * Click listener that flips the owner fragment's activeSwitch to its opposite state and then
 * dismisses the dialog. setChecked notifies any check listener attached to the switch.
 */
package app.profile;

import android.app.Dialog;
import android.view.View;

public class SwitchToggleDismissListener implements View.OnClickListener {

    public final ProfileFragment owner;
    public final Dialog dialog;

    public SwitchToggleDismissListener(ProfileFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.activeSwitch.isChecked()) {
            owner.activeSwitch.setChecked(false);
        } else {
            owner.activeSwitch.setChecked(true);
        }
        dialog.dismiss();
    }
}
