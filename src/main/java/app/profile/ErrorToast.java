/*
 * Runnable that shows a Hindi toast asking the user to try again after an error, using the
 * DndUpdateTask owner's activity.
 */
package app.profile;

import app.ads.listeners.Utils;

public class ErrorToast implements Runnable {
    public final ProfileFragment.DndUpdateTask holder;

    public ErrorToast(ProfileFragment.DndUpdateTask taskHolder) {
        this.holder = taskHolder;
    }

    @Override
    public void run() {
        Utils.showToast(holder.owner.getActivity(), "कोई त्रुटि हुई है। कृपया पुन: प्रयास करें।");
    }
}
