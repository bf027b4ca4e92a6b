package app.core;

import android.app.Activity;

/** Action bound to an activity and a link target; [mode] selects what it does. */
public final class DeferredAction8 implements Action {
    public final int mode;
    public final Activity activity;
    public final LinkTarget target;
    public final OnceGuard guard;

    public DeferredAction8(Activity activity, LinkTarget target, OnceGuard guard, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.target = target;
        this.guard = guard;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // Modes 0, 1 and 2 pass 1, 2 and 0 to ShareTargetAction, so the mode and the
                // passed value differ.
                ShareHelper.runOnce(guard, new ShareTargetAction(activity, target, 1));
                return UnitValue.INSTANCE;
            case 1:
                ShareHelper.runOnce(guard, new ShareTargetAction(activity, target, 2));
                return UnitValue.INSTANCE;
            case 2:
                ShareHelper.runOnce(guard, new ShareTargetAction(activity, target, 0));
                return UnitValue.INSTANCE;
            default:
                // Launch only the first time
                if (!guard.triggered) {
                    // The flag is set before launching, so any later call sharing this guard does
                    // nothing.
                    guard.triggered = true;
                    ShareHelper.launch(activity, target);
                }
                return UnitValue.INSTANCE;
        }
    }
}
