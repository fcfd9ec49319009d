/*
 * Runnable that shows a Hindi toast saying the user's information will not be displayed to users
 * for 2 days, using the owner's activity.
 */
package app.profile;

import app.ads.listeners.Utils;

public class ShortTermInfoToast implements Runnable {
    public final ProfileFragment.DndUpdateTask holder;

    public ShortTermInfoToast(ProfileFragment.DndUpdateTask taskHolder) {
        this.holder = taskHolder;
    }

    @Override
    public void run() {
        Utils.showToast(holder.owner.getActivity(), "आपकी जानकारी 2 दिनों के लिए उपयोगकर्ता को प्रदर्शित नहीं की जाएगी।");
    }
}
