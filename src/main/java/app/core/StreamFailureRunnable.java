package app.core;

import android.widget.Toast;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

/**
 * Posted to the player's main handler when one of its live requests failed (network error or an
 * answer without success). flag is the state the request asked for; the screen goes back to the
 * other state and the viewer is told. kind 1: an action request of LiveRequestCallback; kind 2:
 * the subscribe request could not be sent; kind 3: the raise-hand answer said no; kind 4: the
 * raise-hand request could not be sent.
 */
public final class StreamFailureRunnable implements Runnable {
    public final LiveStreamPlayerActivity activity;
    public final boolean flag;
    public final int kind;

    public StreamFailureRunnable(LiveStreamPlayerActivity activity, boolean flag, int kind) {
        this.activity = activity;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LiveStreamPlayerActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (this.kind) {
            case 2:
                activity.isSubscribed = !this.flag;
                break;
            case 3:
            case 4:
                activity.handRaised = !this.flag;
                activity.updateGuestControls(activity.isOnStage);
                break;
            default:
                break;
        }
        Toast.makeText(activity, R.string.error_network_request, Toast.LENGTH_SHORT).show();
    }
}
