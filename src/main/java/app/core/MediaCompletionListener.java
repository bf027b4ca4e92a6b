/*
 * Releases a MediaPlayer when playback completes, in a way chosen by action. Actions 0 and 4
 * simply release the player, and action 4 also swallows any Throwable. Actions 1 to 3 behave the
 * same: they clear CallSoundManager's shared alertPlayer if it is this player, then stop and
 * release it. Other values leave the player alone.
 */
package app.core;

import android.media.MediaPlayer;

import me.velrator.friendstime.ViewOnceE2EEViewerActivity;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int action;

    public MediaCompletionListener(int i) {
        this.action = i;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.action) {
            case 0:
                mediaPlayer.release();
                return;
            case 1:
                // The shared reference is cleared only when it points at this player, so a newer
                // alert that replaced it is kept.
                if (CallSoundManager.alertPlayer == mediaPlayer) {
                    CallSoundManager.alertPlayer = null;
                }
                CallSoundManager.stopAndRelease(mediaPlayer);
                return;
            case 2:
                if (CallSoundManager.alertPlayer == mediaPlayer) {
                    CallSoundManager.alertPlayer = null;
                }
                CallSoundManager.stopAndRelease(mediaPlayer);
                return;
            case 3:
                if (CallSoundManager.alertPlayer == mediaPlayer) {
                    CallSoundManager.alertPlayer = null;
                }
                CallSoundManager.stopAndRelease(mediaPlayer);
                return;
            case 4:
                try {
                    mediaPlayer.release();
                    return;
                } catch (Throwable unused) {
                    return;
                }
            default:
                int i = ViewOnceE2EEViewerActivity.ZERO;
                return;
        }
    }
}
