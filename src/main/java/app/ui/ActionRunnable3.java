/*
 * Runnable that calls the stored ActionThunk when it runs; kind selects a switch branch, but both
 * branches make the same invoke call.
 */
package app.ui;

import me.velrator.friendstime.LiveLocationResumeReceiver;

public final class ActionRunnable3 implements Runnable {
    public final int kind;
    public final ActionThunk action;

    /**
     * The arguments come as (action, kind), the reverse of the field order.
     */
    public ActionRunnable3(ActionThunk action, int i) {
        this.kind = i;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = LiveLocationResumeReceiver.NONE;
                action.invoke();
                break;
            default:
                int i2 = LiveLocationResumeReceiver.NONE;
                action.invoke();
                break;
        }
    }
}
