/*
 * Receives a FeedBaseEntity, wraps it with the activity in a new AdminMailQueueTask, and posts
 * that task on the activity's mainHandler instead of running it in the caller. The mode fixed at
 * construction only chooses the argument order for the task constructor: mode 0 passes (activity,
 * envelope), and every other mode passes (envelope, activity).
 */
package app.core;

import me.velrator.friendstime.AdminMailQueueActivity;

public final class AdminMailQueueCallback implements ValueTransform {

    public final int mode;
    public final AdminMailQueueActivity activity;

    public AdminMailQueueCallback(AdminMailQueueActivity adminMailQueueActivity, int i) {
        this.mode = i;
        this.activity = adminMailQueueActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        AdminMailQueueActivity adminMailQueueActivity = this.activity;
        // The argument must be a FeedBaseEntity, or this cast throws ClassCastException; a null
        // passes the cast but fails at the getClass() check, so nothing is posted.
        FeedBaseEntity envelope = (FeedBaseEntity) obj;
        switch (i) {
            case 0:
                envelope.getClass();
                adminMailQueueActivity.mainHandler.post(new AdminMailQueueTask(adminMailQueueActivity, envelope));
                break;
            default:
                envelope.getClass();
                adminMailQueueActivity.mainHandler.post(new AdminMailQueueTask(envelope, adminMailQueueActivity));
                break;
        }
        return unitValue;
    }
}
