package app.core;

import android.media.MediaPlayer;

import me.velrator.friendstime.StoriesViewerActivity;

/**
 * Picks which player's error handler runs. Action 0 uses the main playback handler, and any other
 * action the second player's.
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
                activity.onPlaybackError();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // its OnCompletionListener.
                return true;
            }
            default: {
                StoriesViewerActivity activity = this.activity;
                int mode = StoriesViewerActivity.NONE;
                activity.onSecondPlayerError();
                return true;
            }
        }
    }
}
