package app.core;

import android.view.View;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

/**
 * Posted by LiveStreamRequestCallback when its request could not be sent (network failure).
 * kind 0: the request to talk on the stage (api_live_guests.php?action=request); the talk state
 * goes back and the request button is enabled again for another try. Any other kind: the guest
 * status request; its button is enabled again. Both tell the viewer.
 */
public final class LiveRequestFailedTask implements Runnable {
    public final LiveStreamPlayerActivity activity;
    public final View view;
    public final int kind;

    public LiveRequestFailedTask(LiveStreamPlayerActivity activity, View view, int kind) {
        this.activity = activity;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LiveStreamPlayerActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (this.kind == 0) {
            activity.audioEnabled = false;
            LiveStreamPlayerActivity.resetLiveState(activity);
        }
        if (this.view != null) {
            this.view.setEnabled(true);
        }
        MessageBanner.showError(activity, activity.getString(R.string.live_stream_srt_miss));
    }
}
