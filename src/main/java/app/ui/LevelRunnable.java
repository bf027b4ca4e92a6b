package app.ui;

import me.velrator.friendstime.GroupVoiceChannelActivity;

/**
 * Posted to the UI thread after a voice participant's audio level was stored in the screen's
 * level map (ResponseCallback2.onLevel): it redraws the member list so the new level is shown.
 * kind is the number the callback passes (1); it picks no other behaviour.
 */
public final class LevelRunnable implements Runnable {
    public final GroupVoiceChannelActivity activity;
    public final int participantIndex;
    public final float level;
    public final int kind;

    public LevelRunnable(GroupVoiceChannelActivity activity, int participantIndex, float level, int kind) {
        this.activity = activity;
        this.participantIndex = participantIndex;
        this.level = level;
        this.kind = kind;
    }

    @Override
    public void run() {
        GroupVoiceChannelActivity a = this.activity;
        if (a.isFinishing() || a.isDestroyed()) return;
        a.refreshView();
    }
}
