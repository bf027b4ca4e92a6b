/*
 * Action that dismisses the target's dialog and then, depending on mode, either shows the
 * scheduled list (mode 0) or routes the activity to a fixed web page.
 */
package app.core;

import android.app.Activity;

public final class PageOpener implements Action {
    public final TaggedHolder target;

    public final Activity activity;

    public PageOpener(int mode, Activity activity, TaggedHolder target) {
        this.mode = mode;
        this.target = target;
        this.activity = activity;
    }
    @Override
    public Object invoke() {
        if (this.mode != 0) {
            this.target.dismissDialog();
            // Routing failures are ignored, and the Unit result is returned regardless.
            try {
                UrlRouter.routeUrl(this.activity, "https://app.example/pages.php");
            } catch (Throwable ignored) {}
            return UnitValue.INSTANCE;
        } else {
            this.target.dismissDialog();
            ScheduleDialogs.showScheduledList(this.activity);
            return UnitValue.INSTANCE;
        }
    }
    public final int mode;
}
