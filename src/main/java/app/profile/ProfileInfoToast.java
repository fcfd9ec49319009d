package app.profile;

import calendar.app.core.util.helper.Utils;

/**
 * Runnable that shows a profile information toast on the DND task owner's context.
 */
public class ProfileInfoToast implements Runnable {
    public final ProfileFragment.DndUpdateTask holder;

    public ProfileInfoToast(ProfileFragment.DndUpdateTask taskHolder) {
        this.holder = taskHolder;
    }

    @Override
    public void run() {
        Utils.b(holder.owner.f(), "आपकी जानकारी उपयोगकर्ता को दिखाई जाएगी।");
    }
}
