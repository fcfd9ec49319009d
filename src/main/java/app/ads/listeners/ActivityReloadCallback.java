package app.ads.listeners;

import d.c.b.d.a.c_2;
import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;

/**
 * Ad callback that calls activity.showExitDialog().
 */
public class ActivityReloadCallback extends c_2 {

    public final MainActivity activity;

    public ActivityReloadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.showExitDialog();
    }
}
