/*
 * Runnable that, when run, shows a Hindi toast saying the complaint has been sent, using the held
 * FeedbackTask's activity.
 */
package app.profile;

import app.ads.listeners.Utils;

import sytaria.Preview_progi;

public class ComplaintSentToast implements Runnable {

    public final Preview_progi.FeedbackTask holder;

    public ComplaintSentToast(Preview_progi.FeedbackTask feedbackTask) {
        this.holder = feedbackTask;
    }

    @Override
    public void run() {
        Utils.showToast(holder.activity,"शिकायत को भेज दिया गया है।");
    }
}
