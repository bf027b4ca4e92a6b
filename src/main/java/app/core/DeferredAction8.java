package app.core;

import android.app.Activity;

/** Action bound to an activity and a link target; [mode] selects what it does. */
public final class DeferredAction8 implements Action {
    public final int mode;
    public final Activity activity;
    public final LinkTarget target;
    public final Flag guard;

    public DeferredAction8(Activity activity, LinkTarget target, Flag guard, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.target = target;
        this.guard = guard;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // Modes 0, 1 and 2 pass 1, 2 and 0 to PostLinkAction, so the mode and the
                // passed value differ.
                ActionHelper.runOnce(guard, new PostLinkAction(activity, target, 1));
                return UnitValue.INSTANCE;
            case 1:
                ActionHelper.runOnce(guard, new PostLinkAction(activity, target, 2));
                return UnitValue.INSTANCE;
            case 2:
                ActionHelper.runOnce(guard, new PostLinkAction(activity, target, 0));
                return UnitValue.INSTANCE;
            default:
                // Launch only the first time
                if (!guard.value) {
                    // The flag is set before launching, so any later call sharing this guard does
                    // nothing.
                    guard.value = true;
                    ActionHelper.sendShareIntent(activity, target);
                }
                return UnitValue.INSTANCE;
        }
    }
}
