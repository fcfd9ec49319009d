package app.profile;

import app.ads.listeners.Utils;

import sytaria.Main_otpcheck;

/**
 * Shows a fixed English toast on holder.activity saying the entered number is already registered.
 */
public class DuplicateNumberRunnable implements Runnable {
    public final Main_otpcheck.ChangeNumberTask holder;

    public DuplicateNumberRunnable(Main_otpcheck.ChangeNumberTask outerInstance) {
        this.holder = outerInstance;
    }

    @Override
    public void run() {
        Utils.showToast(holder.activity, "Number already registered");
    }
}
