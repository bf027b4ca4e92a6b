/*
 * Click listener for the now-playing screen. Its kind picks the behaviour: kind 0 closes the
 * activity, kind 1 cycles the media controller's repeat mode, and any other kind toggles shuffle.
 * Both controller branches do nothing while the activity's controller is null.
 */
package app.core;

import android.view.View;

import androidx.media3.session.MediaController;

import me.velrator.friendstime.NowPlayingActivity;

public final class NowPlayingClickListener implements View.OnClickListener {
    public final int kind;
    public final NowPlayingActivity activity;

    public NowPlayingClickListener(NowPlayingActivity nowPlayingActivity, int i) {
        this.kind = i;
        this.activity = nowPlayingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        // The default 1 is repeat-one in Media3's Player constants. The repeat case below keeps it
        // or overwrites it.
        int nextMode = 1;
        NowPlayingActivity nowPlayingActivity = this.activity;
        switch (i) {
            case 0:
                int zeroFlag = NowPlayingActivity.ZERO_FLAG;
                nowPlayingActivity.finish();
                return;
            case 1:
                MediaController controller = nowPlayingActivity.controller;
                if (controller != null) {
                    // Cycle repeat mode: off -> all -> one -> off.
                    int repeatMode = controller.getRepeatMode();
                    // Trace: mode 0 becomes 2, mode 2 keeps the default 1, and mode 1 or any other
                    // value becomes 0.
                    if (repeatMode != 0) {
                        if (repeatMode != 2) {
                            nextMode = 0;
                        }
                    } else {
                        nextMode = 2;
                    }
                    controller.setRepeatMode(nextMode);
                }
                return;
            default:
                MediaController shuffleController = nowPlayingActivity.controller;
                if (shuffleController != null) {
                    // Writes the negation of the current shuffle flag, so each click flips it.
                    shuffleController.setShuffleModeEnabled(!shuffleController.getShuffleModeEnabled());
                }
                return;
        }
    }
}
