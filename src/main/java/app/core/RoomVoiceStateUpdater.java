package app.core;

import android.os.SystemClock;

import me.velrator.friendstime.RoomVoiceActivity;

/**
 * Answer to a deafen toggle. errorMessage being non-null marks a failed change. The error flags
 * then hold the state to restore (deafened, muted), and muted/handRaised hold the new state on
 * success: the server's deafened and muted flags, in that order.
 */
public final class RoomVoiceStateUpdater implements Runnable {
    public final RoomVoiceActivity activity;
    public final String errorMessage;
    public final boolean errorMuted;
    public final boolean errorHandRaised;
    public final boolean muted;
    public final boolean handRaised;

    public RoomVoiceStateUpdater(RoomVoiceActivity activity, String errorMessage, boolean errorMuted, boolean errorHandRaised, boolean muted, boolean handRaised) {
        this.activity = activity;
        this.errorMessage = errorMessage;
        this.errorMuted = errorMuted;
        this.errorHandRaised = errorHandRaised;
        this.muted = muted;
        this.handRaised = handRaised;
    }

    @Override
    public final void run() {
        RoomVoiceActivity activity = this.activity;
        // Busy is cleared even when the activity is already finishing.
        activity.setBusy(false);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            String message = this.errorMessage;
            if (message != null) {
                // failed: restore the previous state and tell the user
                activity.deafened = this.errorMuted;
                activity.muted = this.errorHandRaised;
                activity.applyAudioState();
                activity.updateMuteButtons();
                // A blank error message is replaced by a generic string.
                if (StringUtils.isBlank(message)) {
                    message = activity.getString(2131953296);
                }
                Toasts.show(activity, message);
                return;
            }
            activity.deafened = this.muted;
            // Being deafened always sets muted to true as well.
            activity.muted = this.handRaised || this.muted;
            // The change time is recorded only on success.
            activity.lastPollTime = SystemClock.elapsedRealtime();
            activity.applyAudioState();
            activity.updateMuteButtons();
        }
    }
}
