package app.ui;

import android.view.View;

import java.util.Map;

import me.velrator.friendstime.LiveStreamPlayerActivity;

/**
 * LiveGuestListener.onSpeakerChanged on the main thread: the stage tile of the participant who
 * speaks now is highlighted, every other tile goes back to its plain background.
 */
public final class LiveSpeakerTask implements Runnable {
    /** Background of a stage tile, as LiveStreamPlayerActivity.addGuestTile sets it. */
    private static final int PLAIN = 0x66000000;
    private static final int SPEAKING = 0x6643A047;

    public final int kind;
    public final String identity;
    public final LiveStreamPlayerActivity activity;

    public LiveSpeakerTask(int kind, String identity, LiveStreamPlayerActivity activity) {
        this.kind = kind;
        this.identity = identity;
        this.activity = activity;
    }

    @Override
    public final void run() {
        LiveStreamPlayerActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        for (Map.Entry<Object, Object> entry : activity.guestTiles.entrySet()) {
            if (entry.getValue() instanceof View) {
                boolean speaking = this.identity != null && this.identity.equals(entry.getKey());
                ((View) entry.getValue()).setBackgroundColor(speaking ? SPEAKING : PLAIN);
            }
        }
    }
}
