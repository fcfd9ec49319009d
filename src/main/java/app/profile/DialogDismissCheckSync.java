package app.profile;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatCheckBox;

import sytaria.num_reg;

/**
 * When the dialog closes, the activity's tc_chcek takes the state of the dialog's checkbox.
 */
public class DialogDismissCheckSync implements DialogInterface.OnDismissListener {

    public final num_reg activity;
    public final AppCompatCheckBox checkBox;

    public DialogDismissCheckSync(num_reg activity, AppCompatCheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.tc_chcek.setChecked(checkBox.isChecked());
    }
}
