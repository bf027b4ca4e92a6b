/*
 * Runs when a story's music MediaPlayer is prepared: it seeks to the story's music start, applies
 * the activity's mute state and starts playback unless the viewer is paused.
 */
package app.core;

import android.media.MediaPlayer;

import me.velrator.friendstime.StoriesViewerActivity;

public final class StoryMediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final StoryItem2 story;
    public final MediaPlayer player;
    public final StoriesViewerActivity activity;

    public StoryMediaPreparedListener(StoryItem2 storyItem, MediaPlayer mediaPlayer, StoriesViewerActivity storiesViewerActivity) {
        this.story = storyItem;
        this.player = mediaPlayer;
        this.activity = storiesViewerActivity;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        StoryItem2 storyItem = this.story;
        MediaPlayer mediaPlayer2 = this.player;
        StoriesViewerActivity storiesViewerActivity = this.activity;
        int i = StoriesViewerActivity.DEFAULT_FLAG;
        int i2 = storyItem.musicStartSec;
        // A negative start is clamped to 0, and seconds become milliseconds, so 12 seeks to 12000
        // ms.
        if (i2 < 0) {
            i2 = 0;
        }
        // Seek and volume failures are ignored so playback can still start; start itself is not
        // wrapped.
        try {
            mediaPlayer2.seekTo(i2 * 1000);
        } catch (Exception unused) {
        }
        // Muting keeps the player running at volume 0 on both channels instead of stopping it.
        float f = storiesViewerActivity.musicMuted ? 0.0f : 1.0f;
        try {
            mediaPlayer2.setVolume(f, f);
        } catch (Exception unused2) {
        }
        // When the viewer is paused, the player stays prepared but is not started.
        if (storiesViewerActivity.paused) {
            return;
        }
        mediaPlayer2.start();
    }
}
