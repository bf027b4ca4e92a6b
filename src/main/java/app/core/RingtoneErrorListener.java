package app.core;

import me.velrator.friendstime.IncomingCallActivity;

/**
 * MediaPlayer error listener for the incoming-call ringtone: when the active
 * player fails it is released and the ring restarted, unless the ringtone is muted.
 */
public final class RingtoneErrorListener implements android.media.MediaPlayer.OnErrorListener {
    public final IncomingCallActivity activity;
    // The player this listener was attached to.
    public final android.media.MediaPlayer player;

    /**
     * @param activity the owning incoming-call screen
     * @param player   the player whose error triggers the restart
     */
    public RingtoneErrorListener(IncomingCallActivity activity, android.media.MediaPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public final boolean onError(android.media.MediaPlayer mediaPlayer, int what, int extra) {
        // Ignore errors from a player that is no longer the active one.
        if (this.activity.mediaPlayer == this.player) {
            this.activity.mediaPlayer = null;
            try {
                this.player.release();
            } catch (Throwable unused) {
            }
            if (!this.activity.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).getBoolean("mute_call_ringtone", false)) {
                this.activity.startRingtone(true);
            }
        }
        return true;
    }
}
