package app.ui;

import app.core.CallParticipant;
import me.velrator.friendstime.LiveKitCallActivity;

/**
 * A remote participant's track was subscribed (room listener onTrackSubscribed, posted by
 * TaggedCallback/MultiCallback on the UI thread): the participant gets its place on the stage and,
 * while captions run, its caption stream. Kind 0 is the one the listeners post.
 */
public final class TrackAttachTask implements Runnable {
    public final int kind;
    public final LiveKitCallActivity activity;
    public final String participantId;
    public final CallParticipant participant;

    public TrackAttachTask(LiveKitCallActivity activity, String participantId, CallParticipant participant, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.participantId = participantId;
        this.participant = participant;
    }

    @Override
    public void run() {
        LiveKitCallActivity a = activity;
        // Nothing is attached for the local user, while the call is being left or on a closing screen.
        if (a.leaving || a.isFinishing() || a.isDestroyed() || participantId.equals(a.localIdentity)) {
            return;
        }
        a.addParticipant(participantId, a.displayName(participantId, participant.getDisplayName()), participant, false);
        if (a.captionsActive) {
            a.attachCaptions(participantId, participant);
        }
    }
}
