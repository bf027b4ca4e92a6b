/*
 * Starts playback once a MediaPlayer is prepared, with behaviour chosen by kind. Kind 0 plays
 * profile music from its start offset. Any other kind drives the voice message list: it starts the
 * prepared player only if it is still the holder's current one, and restarts the progress updates
 * for that row.
 */
package app.core;

import android.media.MediaPlayer;
import android.os.Handler;

import me.velrator.friendstime.ProfileActivity;

public final class PreparedListener2 implements MediaPlayer.OnPreparedListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public PreparedListener2(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                ProfileMusic profileMusic = (ProfileMusic) obj2;
                MediaPlayer mediaPlayer2 = (MediaPlayer) obj;
                int i2 = ProfileActivity.FLAG_NONE;
                try {
                    int i3 = profileMusic.startSec;
                    if (i3 > 0) {
                        // startSec is in seconds and seekTo takes milliseconds, so 15 becomes
                        // 15000. A failed seek is ignored, and playback then starts from the
                        // beginning.
                        mediaPlayer2.seekTo(i3 * 1000);
                    }
                } catch (Throwable unused) {
                }
                mediaPlayer2.start();
                break;
            default:
                VoiceMessageAdapter audioPlayerHolder = (VoiceMessageAdapter) obj2;
                MediaCardHolder audioRowHolder = (MediaCardHolder) obj;
                // A player that is no longer the current one is discarded
                if (audioPlayerHolder.player != mediaPlayer) {
                    try {
                        mediaPlayer.release();
                    } catch (Exception unused2) {
                    }
                } else {
                    audioPlayerHolder.playing = true;
                    mediaPlayer.start();
                    audioRowHolder.followButton.setText("⏸");
                    Handler handler = audioPlayerHolder.handler;
                    ProgressRunnable progressRunnable = audioPlayerHolder.progressTask;
                    if (progressRunnable != null) {
                        // Any earlier progress task is removed before the new one is posted, so
                        // only one runnable updates the row at a time.
                        handler.removeCallbacks(progressRunnable);
                    }
                    ProgressRunnable progressRunnable2 = new ProgressRunnable(audioPlayerHolder, audioRowHolder, 6);
                    audioPlayerHolder.progressTask = progressRunnable2;
                    handler.post(progressRunnable2);
                }
                break;
        }
    }
}
