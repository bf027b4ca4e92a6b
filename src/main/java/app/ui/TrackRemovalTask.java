package app.ui;

import me.velrator.friendstime.LiveKitCallActivity;

/**
 * A remote track went away (room listener, posted by TaggedCallback/MultiCallback on the UI
 * thread). Kind 1 (onTrackRemoved): the participant left, its tile goes. Kind 2
 * (onTrackUnsubscribed): only its video sink is dropped, the participant stays in the call.
 */
public final class TrackRemovalTask implements Runnable {
    public final int kind;
    public final String participantId;
    public final LiveKitCallActivity activity;
    public final String trackId;

    public TrackRemovalTask(String participantId, LiveKitCallActivity activity, String trackId, int kind) {
        this.kind = kind;
        this.participantId = participantId;
        this.activity = activity;
        this.trackId = trackId;
    }

    @Override
    public void run() {
        LiveKitCallActivity a = activity;
        if (a.isFinishing() || a.isDestroyed()) {
            return;
        }
        if (kind == 1) {
            a.removeParticipant(participantId);
        } else {
            a.removeSink(participantId);
            a.refreshStage();
        }
    }
}
