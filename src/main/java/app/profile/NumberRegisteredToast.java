package app.profile;

import app.ads.listeners.Utils;

import sytaria.num_reg;

/**
 * Runnable that shows the "Number already registered" toast through the change-mobile task's activity.
 */
public class NumberRegisteredToast implements Runnable {

    public final num_reg.ChangeMobileTask holder;

    public NumberRegisteredToast(num_reg.ChangeMobileTask taskHolder) {
        this.holder = taskHolder;
    }

    @Override
    public void run() {
        Utils.showToast(holder.activity, "Number already registered");
    }
}
