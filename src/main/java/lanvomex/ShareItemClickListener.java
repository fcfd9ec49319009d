package lanvomex;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a tap in the share dialog. The tapped position indexes host.shareApps, so the dialog's list must
 * be in the same order as shareApps.
 */
public class ShareItemClickListener implements AdapterView.OnItemClickListener {
    public final Dialog dialog;
    public final LanvomexFragment host;
    public final String text;

    public ShareItemClickListener(LanvomexFragment host, String text, Dialog dialog) {
        this.host = host;
        this.text = text;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ResolveInfo resolveInfo = this.host.shareApps.get(position);
        // The package name must match exactly, so any other package goes through the generic SEND
        // branch.
        if (resolveInfo.activityInfo.packageName.equals("com.whatsapp")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setType("text/*");
            intent.putExtra("android.intent.extra.SUBJECT", "सुगम कैलेंडर");
            Uri uri = Uri.parse("whatsapp://send?text=" + Uri.encode("यह जानकारी हिंदी कैलेंडर 2021 से लि गई है इस एप को डाउनलोड करें  http://calendar.example/download\n\n" + this.text + " \n  हिंदी कैलेंडर 2020 को डाउनलोड करने के लिए लिंक पर क्लिक करें,    http://calendar.example/download"));
            // This setAction replaces the SEND action set above. The message travels in the URI's
            // text parameter, which Uri.encode escapes so that spaces, newlines and Hindi
            // characters survive.
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            intent.setPackage("com.whatsapp");
            this.host.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.SUBJECT", "सुगम कैलेंडर");
            intent.putExtra("android.intent.extra.TEXT", "यह जानकारी हिंदी कैलेंडर 2020 से लि गई है इस एप को डाउनलोड करें  http://calendar.example/download\n\n" + this.text + " \n हिंदी कैलेंडर 2020 को डाउनलोड करने के लिए लिंक पर क्लिक करें,    http://calendar.example/download");
            // Naming the resolved activity's package and class makes the intent explicit, so the
            // chosen app opens directly without a chooser.
            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            intent.setType("text/*");
            this.host.startActivity(intent);
        }
        // Runs after startActivity on both branches.
        this.dialog.dismiss();
    }
}
