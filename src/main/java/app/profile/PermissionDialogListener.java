/*
 * Button handler for a storage-permission dialog: depending on the stored "permission" value, it
 * opens this app's system settings page or requests WRITE_EXTERNAL_STORAGE, and then closes the
 * dialog.
 */
package app.profile;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import sytaria.Preview_progi;

public class PermissionDialogListener implements View.OnClickListener {

    public final Preview_progi activity;
    public final Dialog dialog;

    public PermissionDialogListener(Preview_progi activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A stored value of 2 sends the user to the app details settings screen instead of asking
        // again; any other value asks for the permission.
        if (activity.prefs.getInt(activity, "permission") == 2) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        } else {
            // Request code 153 identifies this request in the activity's permission result
            // callback.
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
        }
        dialog.dismiss();
    }
}
