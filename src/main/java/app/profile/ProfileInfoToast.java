/*
 * Runnable that shows a Hindi toast saying the user's information will be shown to users, using
 * the DndUpdateTask owner's activity.
 */
package app.profile;

import app.ads.listeners.Utils;

public class ProfileInfoToast implements Runnable {
    public final ProfileFragment.DndUpdateTask holder;

    public ProfileInfoToast(ProfileFragment.DndUpdateTask taskHolder) {
        this.holder = taskHolder;
    }

    @Override
    public void run() {
        Utils.showToast(holder.owner.getActivity(), "आपकी जानकारी उपयोगकर्ता को दिखाई जाएगी।");
    }
}
