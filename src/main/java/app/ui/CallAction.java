package app.ui;

import me.velrator.friendstime.LiveKitCallActivity;

import app.core.Action;
import app.core.ValueTransform;

/**
 * Call-screen steps that LiveKitCallAction hands to a dialog: kind 9 is the step CallDialog runs
 * once the group call is prepared (the call becomes a group call: the invite screen opens), kind
 * 10 the answer of the "convert the group call to a direct call" dialog (the direct call with the
 * remaining person, or with the one picked).
 */
public final class CallAction implements Action, ValueTransform {
    public final LiveKitCallActivity activity;
    public final int kind;

    public CallAction(LiveKitCallActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return VoidValue.INSTANCE;
        }
        if (this.kind == 9) {
            this.activity.upgradeToGroupCall(false);
        } else {
            this.activity.switchToDirectCall();
        }
        return VoidValue.INSTANCE;
    }

    @Override
    public Object invoke(Object answer) {
        return invoke();
    }
}
