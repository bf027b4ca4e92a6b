/*
 * Animator listener that drives the animating flag of the controller's target. Type 0 sets it true
 * when an animation starts and type 1 sets it false when one ends. Every other callback and type
 * falls back to the adapter's empty defaults.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ToggleAnimationListener extends AnimatorListenerAdapter {
    public final AnimationController controller;
    public final int type;

    public ToggleAnimationListener(AnimationController animationController, int i) {
        this.type = i;
        this.controller = animationController;
    }

    public void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 0:
                this.controller.target.setAnimating(true);
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }

    public void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 1:
                this.controller.target.setAnimating(false);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }
}
