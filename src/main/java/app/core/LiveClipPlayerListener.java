package app.core;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import me.velrator.friendstime.LiveClipActivity;

/**
 * Reflects Media3 player state on the activity's loading and placeholder views, and turns playback
 * errors into skips or an error message.
 */
public final class LiveClipPlayerListener implements Player.Listener {
    public final LiveClipActivity activity;

    public LiveClipPlayerListener(LiveClipActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int state) {
        View loadingView = this.activity.progressBar;
        if (loadingView != null) {
            // State 2 is Player.STATE_BUFFERING, so the loading view shows only while buffering; 0
            // and 8 are VISIBLE and GONE.
            loadingView.setVisibility(state == 2 ? 0 : 8);
        }
        // On STATE_READY the status box over the video is hidden, and nothing here shows it again.
        if (state == 3) {
            View view = this.activity.statusBox;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException error) {
        error.getClass();
        LiveClipActivity activity = this.activity;
        Player player = activity.player;
        if (player == null) {
            return;
        }
        // Skip to the next item of the playlist, at most three times, before giving up.
        if (player.getMediaItemCount() > 1 && player.hasNextMediaItem()) {
            // This listener never resets retryCount, so the three skips count across every
            // error it sees.
            int i = activity.retryCount;
            if (i < 3) {
                activity.retryCount = i + 1;
                try {
                    player.seekToNextMediaItem();
                    player.prepare();
                    player.setPlayWhenReady(true);
                    return;
                } catch (Throwable unused) {
                    return;
                }
            }
        }
        // A failed pause is ignored so the error message below still appears.
        try {
            player.setPlayWhenReady(false);
        } catch (Throwable unused2) {
        }
        String string = activity.getString(2131966294);
        string.getClass();
        activity.showStatus(string, true);
    }
}
