/*
 * Runnable that shows a fixed error toast on the activity of the RegisterTask it was given;
 * because it touches the UI, it must run on the main thread.
 */
package app.profile;

import app.ads.listeners.Utils;

import sytaria.Main_Reg2;

public class RetryErrorTask
    implements Runnable
{

    public RetryErrorTask(Main_Reg2.RegisterTask registertask)
    {
        task = registertask;
    }

    @Override
    public void run()
    {
        Utils.showToast(task.activity, "\u0915\u094b\u0908 \u0924\u094d\u0930\u0941\u091f\u093f \u0939\u0941\u0908 \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928: \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902");
    }

    public final Main_Reg2.RegisterTask task;
}
