package app.core;

import me.velrator.friendstime.LiveCameraActivity;

/**
 * Posted by LiveCameraListener.onMuteChanged on the UI thread: a guest of the live stream (the
 * participant identity, from which the user id is read) switched its microphone, and the host
 * screen shows that guest muted or unmuted.
 */
public final class LiveMuteChangeTask implements Runnable {
    public final LiveCameraActivity activity;
    public final String identity;
    public final boolean muted;

    public LiveMuteChangeTask(LiveCameraActivity activity, String identity, boolean muted) {
        this.activity = activity;
        this.identity = identity;
        this.muted = muted;
    }

    @Override
    public void run() {
        // An identity without a user id (0) matches no guest slot.
        int userId = LiveCameraActivity.parseUserId(this.identity);
        if (userId > 0 && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.activity.setGuestMuted(userId, this.muted);
        }
    }
}
