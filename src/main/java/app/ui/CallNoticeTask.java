package app.ui;

import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.R;

/**
 * Room events that only end in a line for the user (room listener, posted by
 * TaggedCallback/MultiCallback on the UI thread); the constructor's argument order picks the kind.
 * Kind 0 (onNotice): a notice from the room, shown when its count is positive. Kind 1
 * (onConnectionError): the connect attempt clientId failed; a stale attempt is ignored, the current
 * one shows the error and may reconnect. Kind 2 (onStreamEnded): a stream of the attempt ended.
 */
public final class CallNoticeTask implements Runnable {
    public final int kind;
    public final LiveKitCallActivity activity;
    public final String message;
    /** The notice count (kind 0) or the connect attempt the event belongs to (kinds 1 and 2). */
    public final int value;

    public CallNoticeTask(LiveKitCallActivity activity, String message, int count) {
        this.kind = 0;
        this.activity = activity;
        this.message = message;
        this.value = count;
    }

    public CallNoticeTask(int clientId, LiveKitCallActivity activity, String message) {
        this.kind = 1;
        this.activity = activity;
        this.message = message;
        this.value = clientId;
    }

    public CallNoticeTask(LiveKitCallActivity activity, int clientId, String streamId) {
        this.kind = 2;
        this.activity = activity;
        this.message = streamId;
        this.value = clientId;
    }

    @Override
    public void run() {
        LiveKitCallActivity a = activity;
        if (a.isFinishing() || a.isDestroyed()) {
            return;
        }
        switch (kind) {
            case 0:
                if (value > 0) {
                    a.showCallNotice(message);
                }
                return;
            case 1:
                if (value != a.connectAttempt || a.callEnded) {
                    return;
                }
                a.connecting = false;
                a.connected = false;
                a.showError(a.getString(R.string.call_failed), message);
                a.checkReconnect();
                return;
            default:
                if (value != a.connectAttempt) {
                    return;
                }
                a.removeSink(message);
                a.refreshStage();
        }
    }
}
