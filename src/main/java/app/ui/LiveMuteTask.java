package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

/**
 * LiveGuestListener.onMuteChanged on the main thread: the label of the participant's stage tile
 * shows the name, followed by the muted note while the participant is muted.
 */
public final class LiveMuteTask implements Runnable {
    public final LiveStreamPlayerActivity activity;
    public final String identity;
    public final boolean muted;
    public final int kind;

    public LiveMuteTask(LiveStreamPlayerActivity activity, String identity, boolean muted, int kind) {
        this.activity = activity;
        this.identity = identity;
        this.muted = muted;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LiveStreamPlayerActivity activity = this.activity;
        if (this.identity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Object tile = activity.guestTiles.get(this.identity);
        if (!(tile instanceof ViewGroup)) {
            return;
        }
        Object name = activity.participantNames.get(this.identity);
        String base = name instanceof String ? (String) name : this.identity;
        String label = this.muted ? base + " · " + activity.getString(R.string.live_muted) : base;
        ViewGroup group = (ViewGroup) tile;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setText(label);
            }
        }
    }
}
