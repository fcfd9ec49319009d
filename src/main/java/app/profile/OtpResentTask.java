/*
 * Runnable that shows a toast saying the OTP was resent, using the activity of the CheckUserTask
 * it was given.
 */
package app.profile;

import app.ads.listeners.Utils;

import sytaria.Main_otpcheck;

public class OtpResentTask
    implements Runnable
{

    public OtpResentTask(Main_otpcheck.CheckUserTask checkusertask)
    {
        task = checkusertask;
    }

    @Override
    public void run()
    {
        Utils.showToast(task.activity, "OTP has been resent");
    }

    public final Main_otpcheck.CheckUserTask task;
}
