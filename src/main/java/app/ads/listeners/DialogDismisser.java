/*
 * Runnable that dismisses the held dialog when run; any exception thrown by dismiss is caught and
 * printed, so it does not reach whoever runs it.
 */
package app.ads.listeners;

import android.app.Dialog;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;

public class DialogDismisser implements Runnable {
    public final MainActivity activity;
    public final Dialog dialog;

    public DialogDismisser(final MainActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            dialog.dismiss();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
