package app.ui;

import java.util.Set;

import me.velrator.friendstime.LiveStreamPlayerActivity;

/**
 * LiveGuestListener.onParticipants on the main thread: the room's current identities replace the
 * player's participant set, so tiles of participants who have left are dropped and the stage is
 * laid out again.
 */
public final class LiveParticipantsTask implements Runnable {
    public final LiveStreamPlayerActivity activity;
    public final Set identities;
    public final int kind;

    public LiveParticipantsTask(LiveStreamPlayerActivity activity, Set identities, int kind) {
        this.activity = activity;
        this.identities = identities;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LiveStreamPlayerActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.participants.clear();
        if (this.identities != null) {
            for (Object identity : this.identities) {
                if (identity != null) {
                    activity.participants.put(identity, identity);
                }
            }
        }
        activity.renderParticipants();
    }
}
