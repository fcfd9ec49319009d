/*
 * Click handler that, without a network, only shows a toast and leaves the dialog open. With a
 * network it dismisses the dialog, copies the user id stored under "sytaria_reg_userid" plus the
 * stored "sytaria_type" value into "sytaria_reg_userid_new", finishes the activity and starts
 * Paytm_activity1.
 */
package app.profile;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

import sytaria.Main_Reg2;
import sytaria.Paytm_activity1;

public class PaytmStartClickListener implements View.OnClickListener {
    public final Main_Reg2 activity;
    public final Dialog dialog;

    public PaytmStartClickListener(Main_Reg2 activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        if (!Utils.isNetworkAvailable(activity)) {

            Utils.showToast(activity, "\u0907\u0902\u091f\u0930\u0928\u0947\u091f \u0938\u0947\u0935\u093e \u0915\u0940 \u091c\u093e\u0901\u091a \u0915\u0930\u0947\u0902");
        } else {

            dialog.dismiss();

            PrefsHelper prefs = activity.prefs;
            // The key is built from the type value, so a different stored type reads a different
            // id.
            prefs.putString(activity, "sytaria_reg_userid_new", "" + prefs.getString(activity, "sytaria_reg_userid" + prefs.getString(activity, "sytaria_type")));

            Intent i = new Intent(activity, Paytm_activity1.class);
            activity.finish();
            activity.startActivity(i);
        }
    }
}
