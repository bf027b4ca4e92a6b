/*
 * Wraps a CallHistoryActivity as an Action, so invoking it reloads that activity's history and
 * returns the shared unit value.
 */
package app.core;

import me.velrator.friendstime.CallHistoryActivity;

public final class CallHistoryTask implements Action {
    public final int id;
    public final CallHistoryActivity activity;

    public CallHistoryTask(CallHistoryActivity activity, int i) {
        this.id = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same work, so any id value triggers a reload.
        switch (this.id) {
            case 0:
                this.activity.loadHistory();
                return UnitValue.INSTANCE;
            default:
                this.activity.loadHistory();
                return UnitValue.INSTANCE;
        }
    }
}
