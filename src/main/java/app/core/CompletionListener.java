package app.core;

import android.media.MediaPlayer;

/**
 * Ends a voice message's playback in VoiceMessageAdapter when its player finishes: the player is
 * released through the adapter and the row goes back to the play icon with zero progress, as
 * when a playing row is recycled.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaCardHolder holder;
    public final VoiceMessageAdapter adapter;

    public CompletionListener(MediaCardHolder holder, VoiceMessageAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // A player that is no longer the adapter's current one was already stopped elsewhere.
        if (adapter.player != mediaPlayer) {
            return;
        }
        adapter.stopPlayback();
        holder.followButton.setText("▶");
        holder.progress.setProgress(0);
    }
}
