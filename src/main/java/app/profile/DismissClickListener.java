/*
 * Click handler that dismisses the dialog given to its constructor each time the view it is
 * attached to is clicked.
 */
package app.profile;

import android.app.Dialog;
import android.view.View;

import sytaria.Preview_progi;

public class DismissClickListener implements View.OnClickListener {
    public final Preview_progi preview;
    public final Dialog dialog;

    public DismissClickListener(Preview_progi preview, Dialog dialog) {
        this.preview = preview;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
