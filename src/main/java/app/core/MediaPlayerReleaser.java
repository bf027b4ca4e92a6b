/*
 * Runnable that releases a MediaPlayer: id 0 releases it only while it is still CallSoundManager's
 * current alert player, and any other id releases it without that check.
 */
package app.core;

import android.media.MediaPlayer;

public final class MediaPlayerReleaser implements Runnable {
    public final int caseId;
    public final MediaPlayer player;

    public MediaPlayerReleaser(MediaPlayer mediaPlayer, int n) {
        this.caseId = n;
        this.player = mediaPlayer;
    }

    @Override
    public final void run() {
        switch (caseId) {
            default: {
                // Errors from a player that is already stopped or released are swallowed, so the
                // runnable never throws.
                try {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.release();
                }
                catch (Throwable throwable) {
                }
                return;
            }
            case 0: {
                MediaPlayer mediaPlayer = CallSoundManager.alertPlayer;
                // A delayed release for a player that has since been replaced returns here and
                // leaves the newer alert playing.
                if (mediaPlayer != player) {
                    return;
                }
                CallSoundManager.stopAndRelease(mediaPlayer);
                CallSoundManager.alertPlayer = null;
                return;
            }
        }
    }
}
