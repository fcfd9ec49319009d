/*
 * On click, opens the Main_policy activity only when Utils.isNetworkAvailable reports a
 * connection; otherwise it shows a toast, so this listener never starts the policy screen while
 * offline.
 */
package app.ads.listeners;

import android.content.Intent;
import android.view.View;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;
import brinoria.hindi.calendar.lanvomex.horoscope.Main_policy;

public class PolicyClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PolicyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (Utils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, Main_policy.class);
            activity.startActivity(intent);
        } else {
            Utils.showToast(activity, "कृपया अंतरजाल से जोड़ना करें ");
        }
    }
}
