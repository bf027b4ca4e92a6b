/*
 * Starts a voice message once its MediaPlayer is prepared, but only if that player is still the
 * adapter's current one.
 */
package app.core;

import android.media.MediaPlayer;
import android.widget.ImageView;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final ChatAdapter host;
    public final int position;

    public PreparedListener(ChatAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        ChatAdapter host = this.host;
        // A player replaced before it finished preparing is released, and any error from release
        // is ignored.
        if (host.mediaPlayer != mp) {
            try {
                mp.release();
            } catch (Exception e) {
            }
            return;
        }
        host.mediaPrepared = true;
        mp.start();
        host.applyPlaybackSpeed(mp);
        // With no playing holder, the audio still plays but no icon or progress is updated.
        FallViewHolder holder = host.playingHolder;
        if (holder != null) {
            ImageView playButton = holder.playButton;
            if (playButton != null) {
                playButton.setImageResource(2131231391);
            }
            host.startVoiceProgress(holder, position);
        }
    }
}
