package app.core;

import me.velrator.friendstime.LifeEventsActivity;

/**
 * The retry of the life-events error view: mode 1 after a failed list load, mode 2 after the
 * server rejected the list request. Both load the list again, unless the screen has closed.
 */
public final class LifeEventsAction implements Action {
    public final LifeEventsActivity activity;
    public final int mode;

    public LifeEventsAction(LifeEventsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.loadEvents();
        }
        return UnitValue.INSTANCE;
    }
}
