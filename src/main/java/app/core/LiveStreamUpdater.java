/*
 * Applies one integer update to the live stream screen, with mode choosing which. Mode 0 changes
 * extraCount and redraws the overlay, but only while the screen is alive, audio is on, no guest
 * session runs and the stream has not ended. Any other mode records the live viewer count, showing
 * it when positive and a banner otherwise.
 */
package app.core;

import me.velrator.friendstime.LiveStreamPlayerActivity;

public final class LiveStreamUpdater implements Runnable {
    public final LiveStreamPlayerActivity activity;
    public final int mode;
    public final SerializableInt update;

    /**
     * The constructor takes activity, value holder, then mode. The value is read from the holder
     * when run executes, not when the updater is built.
     */
    public LiveStreamUpdater(LiveStreamPlayerActivity liveStreamPlayerActivity, SerializableInt serializableInt, int i) {
        this.mode = i;
        this.activity = liveStreamPlayerActivity;
        this.update = serializableInt;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        SerializableInt serializableInt = this.update;
        switch (i) {
            case 0:
                LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
                // Any one of these conditions drops the update, and extraCount keeps its old
                // value.
                if (liveStreamPlayerActivity.isFinishing() || liveStreamPlayerActivity.isDestroyed() || !liveStreamPlayerActivity.audioEnabled || liveStreamPlayerActivity.guestSession != null) {
                    return;
                }
                if (liveStreamPlayerActivity.isEnded) {
                    return;
                }
                int i2 = serializableInt.value;
                // The overlay is redrawn only when the value changes, so a repeated value costs
                // nothing.
                if (i2 != liveStreamPlayerActivity.extraCount) {
                    liveStreamPlayerActivity.extraCount = i2;
                    LiveStreamPlayerActivity.refreshStreamOverlay(liveStreamPlayerActivity);
                    return;
                }
                return;
            default:
                LiveStreamPlayerActivity liveStreamPlayerActivity2 = this.activity;
                // The loaded flag and the count are set before the check, so a count of 0 still
                // counts as loaded.
                liveStreamPlayerActivity2.viewerCountLoaded = true;
                int i3 = serializableInt.value;
                liveStreamPlayerActivity2.liveViewers = i3;
                if (i3 > 0) {
                    liveStreamPlayerActivity2.updateViewerCount(i3);
                    return;
                } else {
                    // For a count of 0 or below, a banner shows with default settings instead of a
                    // number.
                    MessageBanner.showWithDefaults(liveStreamPlayerActivity2, liveStreamPlayerActivity2.getString(2131958791), null, 0L, 12);
                    return;
                }
        }
    }
}
