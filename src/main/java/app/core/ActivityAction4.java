/*
 * Deferred action that opens one of two E2eePrompts dialogs on the given activity and hands it the
 * stored callback. Kind 0 opens the password prompt and every other kind opens the setup prompt.
 */
package app.core;

import android.app.Activity;

public final class ActivityAction4 implements Action {
    public final Activity activity;
    public final ValueTransform callback;
    public final int kind;

    public ActivityAction4(int i, Activity activity, ValueTransform valueTransform) {
        this.kind = i;
        this.activity = activity;
        this.callback = valueTransform;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Activity activity = this.activity;
                ValueTransform valuetransform = this.callback;
                boolean z = E2eePrompts.pending;
                // The password prompt is always passed true as its third argument from here. Both
                // branches return UnitValue.INSTANCE.
                E2eePrompts.showPasswordPrompt(activity, valuetransform, true);
                return UnitValue.INSTANCE;
            default:
                Activity activity2 = this.activity;
                ValueTransform valuetransform2 = this.callback;
                boolean z2 = E2eePrompts.pending;
                E2eePrompts.showSetupPrompt(activity2, valuetransform2);
                return UnitValue.INSTANCE;
        }
    }
}
