package app.ui;

import io.livekit.android.room.Room;
import me.velrator.friendstime.LiveKitCallActivity;

/**
 * The room's session state changed (room listener onSessionState, posted by
 * TaggedCallback/MultiCallback on the UI thread, kind 1): the state is kept for the screen's
 * saveSessionState and the stage and controls are redrawn.
 */
public final class SessionStateTask implements Runnable {
    public final int kind;
    public final LiveKitCallActivity activity;
    public final Room.State state;

    public SessionStateTask(LiveKitCallActivity activity, Room.State state, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        LiveKitCallActivity a = activity;
        if (a.isFinishing() || a.isDestroyed()) {
            return;
        }
        a.saveSessionState();
        a.refreshStage();
    }
}
