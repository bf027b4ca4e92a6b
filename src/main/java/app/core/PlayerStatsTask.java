package app.core;

import me.velrator.friendstime.LiveStreamPlayerActivity;

/**
 * Hands the stream's status answer (LiveStreamCallback kind 12: viewer_count, is_live) to the
 * player screen on the main thread: the viewer count shows the new number, and a stream that is no
 * longer live ends there.
 */
public final class PlayerStatsTask implements Runnable {
    public final LiveStreamPlayerActivity activity;
    public final int viewers;
    public final boolean isLive;

    /** kind is the number the callback passes for this task (4); it picks no other behaviour. */
    public PlayerStatsTask(LiveStreamPlayerActivity activity, int viewers, boolean isLive, int kind) {
        this.activity = activity;
        this.viewers = viewers;
        this.isLive = isLive;
    }

    @Override
    public void run() {
        LiveStreamPlayerActivity a = activity;
        if (a.isFinishing() || a.isDestroyed() || a.isDetached) return;
        a.updateViewerCount(viewers);
        if (!isLive && !a.isEnded2) a.onStreamClosed();
    }
}
