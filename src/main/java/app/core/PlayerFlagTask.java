package app.core;

import android.widget.Toast;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

/**
 * The guest's own stage state (LiveStreamCallback kind 2, api_live_guests.php?action=guest_status)
 * says whether the host muted the guest (muted_by_host). The screen keeps that state in
 * hasAudioFocus; when the host mutes the guest the microphone is switched off and the guest is told.
 */
public final class PlayerFlagTask implements Runnable {
    public final LiveStreamPlayerActivity activity;
    public final boolean mutedByHost;

    /** kind is the number the callback passes for this task (0); it picks no other behaviour. */
    public PlayerFlagTask(LiveStreamPlayerActivity activity, boolean mutedByHost, int kind) {
        this.activity = activity;
        this.mutedByHost = mutedByHost;
    }

    @Override
    public void run() {
        LiveStreamPlayerActivity a = this.activity;
        if (a.isFinishing() || a.isDestroyed()) return;
        boolean was = a.hasAudioFocus;
        a.hasAudioFocus = mutedByHost;
        if (mutedByHost && !was) {
            a.setAudioEnabled(false);
            Toast.makeText(a, R.string.live_muted_by_host, Toast.LENGTH_SHORT).show();
        } else if (!mutedByHost && was) {
            a.refreshTalkUi();
        }
    }
}
