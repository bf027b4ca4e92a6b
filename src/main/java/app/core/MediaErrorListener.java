package app.core;

import android.media.MediaPlayer;

import me.velrator.friendstime.StoriesViewerActivity;

/**
 * Picks which player's error handler runs. Action 0 (the story video) moves on to the next story, as completion does; any other
 * action (the music player) stops the music.
 */
public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final int action;
    public final StoriesViewerActivity activity;

    public MediaErrorListener(StoriesViewerActivity storiesViewerActivity, int action) {
        this.action = action;
        this.activity = storiesViewerActivity;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (this.action) {
            case 0: {
                StoriesViewerActivity activity = this.activity;
                int mode = StoriesViewerActivity.NONE;
                activity.nextStory();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // its OnCompletionListener.
                return true;
            }
            default: {
                StoriesViewerActivity activity = this.activity;
                int mode = StoriesViewerActivity.NONE;
                activity.stopMusic();
                return true;
            }
        }
    }
}
