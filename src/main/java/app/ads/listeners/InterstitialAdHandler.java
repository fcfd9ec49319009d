package app.ads.listeners;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;

/**
 * Prints the reported outcome to standard output and does not touch the activity.
 */
public class InterstitialAdHandler extends d.c.b.d.a.c_2 {
    public final MainActivity activity;

    public InterstitialAdHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorCode) {
        // errorCode is printed exactly as received.
        System.out.println("------------ad faild : " + errorCode);
    }

    @Override
    public void d() {
        System.out.println("------------ad ok");
    }
}
