/*
 * Runnable that shows a toast saying the number is already registered, on the activity of the
 * EditMobileTask it holds.
 */
package app.profile;

import app.ads.listeners.Utils;

import sytaria.Main_otpcheck;

public class NumberRegisteredTask
    implements Runnable
{

    public NumberRegisteredTask(Main_otpcheck.EditMobileTask editmobiletask)
    {
        task = editmobiletask;
    }

    @Override
    public void run()
    {
        Utils.showToast(task.activity, "Number already registered");
    }

    public final Main_otpcheck.EditMobileTask task;
}
