/*
 * Animator listener for a TransientBar, chosen by kind. When the animation ends, both kinds call
 * onTransitionEnd on the bar. At the start, kind 0 fades b, and c when it is visible, from alpha 0
 * to 1 over fadeDuration, after a delay of animationDuration minus fadeDuration. Other kinds only
 * call the superclass at start.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimationListener extends AnimatorListenerAdapter {
    public final int kind;
    public final TransientBar snackbar;

    public SnackbarAnimationListener(TransientBar transientBar, int kind) {
        this.kind = kind;
        this.snackbar = transientBar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        int i = this.kind;
        TransientBar transientBar = this.snackbar;
        switch (i) {
            case 0:
                transientBar.onTransitionEnd();
                break;
            default:
                transientBar.onTransitionEnd();
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                TransientBar transientBar = this.snackbar;
                Renderable renderable = transientBar.contentViewCallback;
                int animationDuration = transientBar.animationDuration;
                int fadeDuration = transientBar.fadeDuration;
                // The cast throws ClassCastException if contentViewCallback is not a
                // SnackbarContentLayout.
                SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) renderable;
                snackbarContentLayout.b.setAlpha(0.0f);
                long duration = fadeDuration;
                // The delay makes the fade finish at animationDuration: with 250 and 180, the fade
                // starts at 70 ms and ends at 250 ms.
                long startDelay = animationDuration - fadeDuration;
                TimeInterpolator timeInterpolator = snackbarContentLayout.e;
                snackbarContentLayout.b.animate().alpha(1.0f).setDuration(duration).setInterpolator(timeInterpolator).setStartDelay(startDelay).start();
                // 0 is View.VISIBLE, so a hidden or gone c keeps its alpha and is not animated.
                if (snackbarContentLayout.c.getVisibility() == 0) {
                    snackbarContentLayout.c.setAlpha(0.0f);
                    snackbarContentLayout.c.animate().alpha(1.0f).setDuration(duration).setInterpolator(timeInterpolator).setStartDelay(startDelay).start();
                    break;
                }
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
