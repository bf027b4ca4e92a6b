/*
 * Removes a score overlay's card with a fade. The first constructor's instance animates the card
 * to transparent and 90% scale over 320 ms. It then runs an instance from the second constructor,
 * which detaches the card and clears the overlay's resultCard if it still points at this card. If
 * the animation cannot start, the card is removed at once and resultCard is left as it is.
 */
package app.core;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class FadeOutRemover implements Runnable {
    public final int kind;
    public final FrameLayout container;
    public final LinearLayout view;
    public final ScoreOverlay owner;

    public FadeOutRemover(LinearLayout linearLayout, FrameLayout frameLayout, ScoreOverlay scoreOverlay) {
        this.kind = 0;
        this.view = linearLayout;
        this.container = frameLayout;
        this.owner = scoreOverlay;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    this.view.animate().alpha(0.0f).scaleX(0.9f).scaleY(0.9f).setDuration(320L).withEndAction(new FadeOutRemover(this.container, this.view, this.owner)).start();
                } catch (Throwable unused) {
                    try {
                        this.container.removeView(this.view);
                    } catch (Throwable unused2) {
                    }
                }
                break;
            default:
                try {
                    this.container.removeView(this.view);
                } catch (Throwable unused3) {
                }
                // Leaves resultCard alone when a different card has been set on the overlay since
                // this one started fading.
                if (this.owner.resultCard == this.view) {
                    this.owner.resultCard = null;
                }
                break;
        }
    }

    public FadeOutRemover(FrameLayout frameLayout, LinearLayout linearLayout, ScoreOverlay scoreOverlay) {
        this.kind = 1;
        this.container = frameLayout;
        this.view = linearLayout;
        this.owner = scoreOverlay;
    }
}
