/*
 * Two-argument callback that, when invoked, builds a follow-up task from its arguments plus the
 * captured activity, session, mode, message and callbacks, then posts it to the activity's UI
 * thread wrapped in an ActivityGuardedTask. The constructor used decides which task is built.
 */
package app.core;

import android.app.Activity;

public final class UiActionHandler implements ResultCallback4 {
    public final int kind;
    public final Activity activity;
    public final ServiceFactory callbacks;
    public final AdminClient session;
    public final int mode;
    public final String message;

    /**
     * Parameter order picks the variant: this one, with callbacks second, sets kind 0; the one
     * with message second sets kind 1.
     */
    public UiActionHandler(Activity activity, ServiceFactory callbacks, AdminClient session, int mode, String message) {
        this.kind = 0;
        this.activity = activity;
        this.callbacks = callbacks;
        this.session = session;
        this.mode = mode;
        this.message = message;
    }

    @Override // app.core.ResultCallback4
    public final Object invoke(Object first, Object second) {
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0: {
                // Expects a Boolean and a String; a null first argument fails on unboxing.
                boolean booleanValue = ((Boolean) first).booleanValue();
                String text = (String) second;
                Activity activity = this.activity;
                ChatActionTask task = new ChatActionTask(booleanValue, activity, text, this.callbacks, this.session, this.mode, this.message);
                activity.runOnUiThread(new ActivityGuardedTask(0, activity, task));
                // Returns before the posted task runs, so the caller does not see its outcome.
                return unitValue;
            }
            default: {
                // kind 1 expects a GroupReportsResult first; ClickAction3 gets the same captured
                // values in a different order plus tag 1.
                GroupReportsResult groupReportsResult = (GroupReportsResult) first;
                String text = (String) second;
                Activity activity = this.activity;
                ClickAction3 action = new ClickAction3(groupReportsResult, activity, text, this.message, this.session, this.mode, this.callbacks, 1);
                activity.runOnUiThread(new ActivityGuardedTask(0, activity, action));
                return unitValue;
            }
        }
    }

    public UiActionHandler(Activity activity, String message, AdminClient session, int mode, ServiceFactory callbacks) {
        this.kind = 1;
        this.activity = activity;
        this.message = message;
        this.session = session;
        this.mode = mode;
        this.callbacks = callbacks;
    }
}
