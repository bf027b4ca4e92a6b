/*
 * Two-argument callback whose id chooses which UI task to build from its arguments. The task is
 * handed to runOnUiThread wrapped in ActivityGuardedTask, and the callback always returns Unit. Id
 * 0 expects a GroupModSettings and a String. Id 1 and every other id expect a List and a String,
 * and differ only in the last selector given to ListActionTask (0 or 1).
 */
package app.core;

import kotlin.Unit;
import android.app.Activity;

import java.util.List;

public final class SessionCallback implements ResultCallback4 {
    public final int callbackId;
    public final Activity activity;
    public final GroupDetailAction2 action;
    public final GroupApi api;
    public final String message;
    public final int target;

    /**
     * The parameter order differs from the field order: i is the target and i2 is the callback id.
     * For example, SessionCallback(a, act, api, 5, "x", 1) means target 5 and callbackId 1.
     */
    public SessionCallback(Activity activity, GroupDetailAction2 action, GroupApi groupApi, int i, String str, int i2) {
        this.callbackId = i2;
        this.activity = activity;
        this.action = action;
        this.api = groupApi;
        this.target = i;
        this.message = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.callbackId) {
            case 0:
                GroupModSettings groupModSettings = (GroupModSettings) obj;
                String roomId = (String) obj2;
                Activity activity = this.activity;
                ClickAction3 clickAction = new ClickAction3(groupModSettings, activity, roomId, this.action, this.api, this.target, this.message, 2);
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise.
                activity.runOnUiThread(new ActivityGuardedTask(1, activity, clickAction));
                break;
            case 1:
                List members = (List) obj;
                String currentUserId = (String) obj2;
                Activity activity2 = this.activity;
                ListActionTask task = new ListActionTask(members, activity2, currentUserId, this.action, this.api, this.target, this.message, 0);
                activity2.runOnUiThread(new ActivityGuardedTask(1, activity2, task));
                break;
            // Covers id 2 and any other value, negatives included.
            default:
                List activeCallMembers = (List) obj;
                String currentUserId2 = (String) obj2;
                Activity activity3 = this.activity;
                ListActionTask task2 = new ListActionTask(activeCallMembers, activity3, currentUserId2, this.action, this.api, this.target, this.message, 1);
                activity3.runOnUiThread(new ActivityGuardedTask(1, activity3, task2));
                break;
        }
        return unit;
    }
}
