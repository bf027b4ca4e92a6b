/*
 * Drives a story highlight from the player's state. When the player becomes ready, it starts the
 * activity's progress with the clip length. When playback ends, it moves to the next item.
 */
package app.core;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import me.velrator.friendstime.StoryHighlightDetailActivity;

public final class StoryPlaybackListener implements Player.Listener {
    public final ExoPlayer player;
    public final StoryHighlightDetailActivity activity;

    @Override
    public final void onPlaybackStateChanged(int state) {
        StoryHighlightDetailActivity activity = this.activity;
        // 3 is Player.STATE_READY and 4 is STATE_ENDED; idle and buffering states are ignored.
        if (state != 3) {
            if (state != 4) {
                return;
            }
            int unusedZero = StoryHighlightDetailActivity.UNUSED_ZERO;
            activity.showNext();
            return;
        }
        long duration = player.getDuration();
        // Durations under one second, including an unknown duration reported as a negative value,
        // are raised to 1000 ms, so 400 becomes 1000.
        long clamped = duration < 1000L ? 1000L : duration;
        int unusedZero = StoryHighlightDetailActivity.UNUSED_ZERO;
        activity.startProgress(clamped);
    }

    public StoryPlaybackListener(ExoPlayer player, StoryHighlightDetailActivity activity) {
        this.player = player;
        this.activity = activity;
    }
}
