/*
 * Adapts two-argument result callbacks for MutedListActivity by posting the work to the activity's
 * handler instead of running it on the calling thread. Mode 0 forwards a muted-user list and an
 * error; any other mode forwards only the error. Both return UnitValue.INSTANCE.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.MutedListActivity;

public final class MutedListBiAction implements ResultCallback4 {
    public final int mode;
    public final MutedListActivity activity;

    public MutedListBiAction(MutedListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        MutedListActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // Both values are passed on to DispatchTask2 without checks, so a null list or
                // error reaches that task unchanged.
                List mutedUsers = (List) arg1;
                String error = (String) arg2;
                activity.handler.post(new DispatchTask2(activity, mutedUsers, error, 21));
                return unit;
            }
            default: {
                ((Boolean) arg1).getClass();
                String error = (String) arg2;
                activity.handler.post(new ActivityTask4(activity, error, 5));
                return unit;
            }
        }
    }
}
