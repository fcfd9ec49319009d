package app.profile;

import calendar.app.core.util.helper.Utils;

import sytaria.num_reg;

/**
 * Runnable that shows the "Number already registered" toast through the register task's activity.
 */
public class NumberRegisteredToast implements Runnable {

    public final num_reg.RegisterTask holder;

    public NumberRegisteredToast(num_reg.RegisterTask taskHolder) {
        this.holder = taskHolder;
    }

    @Override
    public void run() {
        Utils.b(holder.activity, "Number already registered");
    }
}
