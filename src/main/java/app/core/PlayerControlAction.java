/*
 * Media buttons for NowPlayingActivity: 0 skips back, 1 toggles play and pause, and any other
 * value skips forward. Every path does nothing while the activity's controller is null.
 */
package app.core;

import androidx.media3.session.MediaController;

import me.velrator.friendstime.NowPlayingActivity;

public final class PlayerControlAction implements Action {
    public final int action;
    public final NowPlayingActivity activity;

    public PlayerControlAction(NowPlayingActivity activity, int i) {
        action = i;
        this.activity = activity;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (action) {
            case 0:
                MediaController mediaController = activity.controller;
                if (mediaController != null)
                    mediaController.seekToPrevious();
                return UnitValue.INSTANCE;
            case 1:
                MediaController mediaController2 = activity.controller;
                if (mediaController2 != null) {
                    if (mediaController2.isPlaying()) {
                        mediaController2.pause();
                    } else {
                        // State 1 is Player.STATE_IDLE. An idle player must be prepared before
                        // play() can start playback.
                        if (mediaController2.getPlaybackState() == 1)
                            mediaController2.prepare();
                        mediaController2.play();
                    }
                    // Both the null-controller and the toggled paths return the same Unit value.
                    return UnitValue.INSTANCE;
                }
                return UnitValue.INSTANCE;
            default:
                MediaController mediaController3 = activity.controller;
                if (mediaController3 != null)
                    mediaController3.seekToNext();
                return UnitValue.INSTANCE;
        }
    }
}
