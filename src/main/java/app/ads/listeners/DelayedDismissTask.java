/*
 * Runnable that dismisses the dialog it holds each time it is run, printing and swallowing any
 * exception the dismiss throws.
 */
package app.ads.listeners;

import android.app.Dialog;

import brinoria.hindi.calendar.lanvomex.horoscope.ST_Activity;

public class DelayedDismissTask implements Runnable {
    public final Dialog dialog;
    public final ST_Activity activity;

    public DelayedDismissTask(ST_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
