/*
 * Runnable that shows a Hindi toast saying the phone number will not be shown to users for 2 days,
 * using the owner fragment's activity.
 */
package app.profile;

import app.ads.listeners.Utils;

public class PhoneHiddenToast implements Runnable {
    public final ProfileFragment.DndUpdateTask holder;

    public PhoneHiddenToast(ProfileFragment.DndUpdateTask taskHolder) {
        this.holder = taskHolder;
    }

    @Override
    public void run() {
        Utils.showToast(holder.owner.getActivity(), "आपका फ़ोन नंबर 2 दिनों के लिए उपयोगकर्ता को नहीं दिखाया जाएगा।");

    }
}
