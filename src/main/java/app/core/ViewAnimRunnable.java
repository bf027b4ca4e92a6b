/*
 * Runs one of three UI actions on a PostViewHolder2, chosen by index. It either hides the controls
 * or animates the forward or play button back to full scale over 120 ms.
 */
package app.core;

import android.view.View;

public final class ViewAnimRunnable implements Runnable {
    public final int index;
    public final PostViewHolder2 view;

    public ViewAnimRunnable(PostViewHolder2 view2, int i) {
        this.index = i;
        this.view = view2;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                // INVISIBLE hides the controls but keeps their layout space, so the surrounding
                // views do not shift.
                this.view.controlsLayout.setVisibility(View.INVISIBLE);
                return;
            case 1:
                // The animation ends at scale 1.0 from whatever scale the button currently has;
                // the play-button branch does the same.
                this.view.forwardButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120L).start();
                return;
            default:
                this.view.playButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120L).start();
                return;
        }
    }
}
