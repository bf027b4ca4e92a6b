/*
 * Handles the mini player's click targets, chosen by action. Action 0 toggles play and pause on
 * the MediaController. Action 1 stops playback, empties the queue and hides the bar. Any other
 * action opens NowPlayingActivity. The controller may be null; then actions 0 and 1 leave playback
 * alone, though 1 still hides the bar.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import androidx.media3.session.MediaController;

import me.velrator.friendstime.MiniPlayerLeiste;
import me.velrator.friendstime.NowPlayingActivity;

public final class MiniPlayerClickListener implements View.OnClickListener {
    public final int action;
    public final MiniPlayerLeiste player;

    public MiniPlayerClickListener(MiniPlayerLeiste miniPlayerLeiste, int action) {
        this.action = action;
        this.player = miniPlayerLeiste;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MiniPlayerLeiste miniPlayerLeiste = this.player;
        switch (action) {
            case 0:
                MediaController mediaController = miniPlayerLeiste.mediaController;
                if (mediaController != null) {
                    if (mediaController.isPlaying()) {
                        mediaController.pause();
                    } else {
                        // State 1 is Player.STATE_IDLE in Media3, for example after stop. An idle
                        // player has to be prepared before play can produce output.
                        if (mediaController.getPlaybackState() == 1) {
                            mediaController.prepare();
                        }
                        mediaController.play();
                    }
                }
                break;
            case 1:
                MediaController mediaController2 = miniPlayerLeiste.mediaController;
                if (mediaController2 != null) {
                    mediaController2.stop();
                    mediaController2.clearMediaItems();
                }
                // Hiding runs outside the null check, so the bar disappears even without a
                // controller.
                miniPlayerLeiste.setVisibility(View.GONE);
                break;
            default:
                // The bar's own context is used to start the screen.
                miniPlayerLeiste.getContext().startActivity(new Intent(miniPlayerLeiste.getContext(), (Class<?>) NowPlayingActivity.class));
                break;
        }
    }
}
