/*
 * Runnable that acts on a LegacyPlayerControlView: mode 0 passes the view to its static method a,
 * and any other mode hides the view.
 */
package app.core;

import androidx.media3.ui.LegacyPlayerControlView;

public final class PlayerControlTask implements Runnable {

    public final int mode;
    public final LegacyPlayerControlView view;

    public PlayerControlTask(LegacyPlayerControlView playerControlView, int i) {
        mode = i;
        view = playerControlView;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        LegacyPlayerControlView playerControlView = view;
        switch (mode) {
            case 0:
                LegacyPlayerControlView.a(playerControlView);
                return;
            // Every non-zero mode, negative ones included, hides the view.
            default:
                playerControlView.hide();
        }
    }
}
