package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ends one welcome bubble of the ViewerJoinOverlay once its time (LiveUiConfig.welcomeBannerMs)
 * is up: the bubble fades out and slides back to the left, the way it came in, and is then
 * removed from the overlay's container.
 */
public final class BubbleExitRunnable implements Runnable {
    public final ViewerJoinOverlay overlay;
    public final View bubble;
    public final int kind;

    public BubbleExitRunnable(ViewerJoinOverlay overlay, View bubble, int kind) {
        this.overlay = overlay;
        this.bubble = bubble;
        this.kind = kind;
    }

    @Override
    public void run() {
        final View view = this.bubble;
        view.animate().alpha(0.0f).translationX(-300.0f).setDuration(400L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                    }
                }).start();
    }
}
