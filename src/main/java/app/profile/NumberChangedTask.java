/*
 * Runnable that shows a toast saying the mobile number has changed, using the activity of the
 * ChangeNumberTask it was given.
 */
package app.profile;

import app.ads.listeners.Utils;

import sytaria.Main_otpcheck;

public class NumberChangedTask
    implements Runnable
{

    public NumberChangedTask(Main_otpcheck.ChangeNumberTask changenumbertask)
    {
        task = changenumbertask;
    }

    @Override
    public void run()
    {
        Utils.showToast(task.activity, "Your Mobile Number has been changed");
    }

    public final Main_otpcheck.ChangeNumberTask task;
}
