/*
 * Click handler for a dialog button that moves input focus to the activity's nameEdit field and
 * then dismisses the dialog it was built with.
 */
package app.profile;

import android.app.Dialog;
import android.view.View;

import sytaria.Main_Reg2;

public class DismissFocusClickListener implements View.OnClickListener {
    public final Main_Reg2 activity;
    public final Dialog dialog;

    public DismissFocusClickListener(Main_Reg2 activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.nameEdit.requestFocus();
        dialog.dismiss();
    }
}
