/*
 * Turns a two-argument callback carrying a list and a string into work on the UI thread. invoke
 * bundles both values with the captured activity, callback, index and key into a
 * ShowMessageAction, wraps it in an ActivityGuardedTask and posts it through the activity's
 * runOnUiThread.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import android.app.Activity;

import java.util.List;

public final class ActivityAction6 implements Function2 {
    public final int mode;
    public final Activity activity;
    public final AdminClient callback;
    public final String key;
    public final int index;

    public ActivityAction6(Activity activity, AdminClient callback, int index, String key, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
        this.index = index;
        this.key = key;
    }

    // Builds the message action for the given mode and runs it on the UI thread.
    @Override
    public final Object invoke(Object first, Object second) {
        // Mode 0 passes 0 as the last ShowMessageAction argument. Every other mode reaches the
        // default branch and passes 1, not only mode 1.
        int i = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0: {
                // These casts throw ClassCastException unless first is a List and second is a
                // String.
                List list = (List) first;
                String str = (String) second;
                Activity activity = this.activity;
                ShowMessageAction showMessageAction = new ShowMessageAction(list, activity, str, this.callback, this.index, this.key, 0);
                // invoke returns before the action runs, unless the caller is already on the UI
                // thread; in that case runOnUiThread executes it at once.
                activity.runOnUiThread(new ActivityGuardedTask(0, activity, showMessageAction));
                return unitValue;
            }
            default: {
                List list = (List) first;
                String str = (String) second;
                Activity activity = this.activity;
                ShowMessageAction showMessageAction = new ShowMessageAction(list, activity, str, this.callback, this.index, this.key, 1);
                activity.runOnUiThread(new ActivityGuardedTask(0, activity, showMessageAction));
                return unitValue;
            }
        }
    }
}
