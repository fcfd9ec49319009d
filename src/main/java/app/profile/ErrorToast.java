package app.profile;

import calendar.app.core.util.helper.Utils;

/**
 * Runnable that shows the generic retry error toast on the DND task owner's context.
 */
public class ErrorToast implements Runnable {
    public final ProfileFragment.DndUpdateTask holder;

    public ErrorToast(ProfileFragment.DndUpdateTask taskHolder) {
        this.holder = taskHolder;
    }

    @Override
    public void run() {
        Utils.b(holder.owner.f(), "कोई त्रुटि हुई है। कृपया पुन: प्रयास करें।");
    }
}
