package app.core;

import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.R;

/**
 * Result of a host command of the call screen (GroupCallHelper.sendCommand, invoked with TRUE and
 * null, or FALSE and the error): kind 8 is the kick of a participant (LiveKitCallAction 2); the
 * call screen shows the outcome as a call event on the main thread.
 */
public final class LiveKitCallTask implements ResultCallback4 {
    public final LiveKitCallActivity activity;
    public final int kind;

    public LiveKitCallTask(LiveKitCallActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object ok, Object error) {
        boolean done = Boolean.TRUE.equals(ok);
        String message = (String) error;
        LiveKitCallActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.showCallEvent(done
                    ? activity.getString(R.string.call_kick_done)
                    : activity.getString(R.string.call_kick_failed, message != null ? message : ""));
        });
        return UnitValue.INSTANCE;
    }
}
