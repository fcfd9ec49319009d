package app.ads.listeners;

import android.content.Intent;
import android.view.View;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;
import brinoria.hindi.calendar.lanvomex.horoscope.Main_policy;

/**
 * Opens the privacy-policy activity from the MainActivity when there is an
 * internet connection; shows a Hindi error message otherwise.
 */
public class PolicyClickListener2 implements View.OnClickListener {

    public final MainActivity activity;

    public PolicyClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a connection the policy screen is not started; only the message is shown and the
        // user stays on MainActivity.
        if (Utils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, Main_policy.class);
            activity.startActivity(intent);
        } else {
            Utils.showToast(activity, "\u0915\u0943\u092a\u092f\u093e \u0905\u0902\u0924\u0930\u091c\u093e\u0932 \u0938\u0947 \u091c\u094b\u0921\u093c\u0928\u093e \u0915\u0930\u0947\u0902 ");
        }
    }
}
