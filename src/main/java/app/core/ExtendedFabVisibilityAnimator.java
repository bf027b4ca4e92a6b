/*
 * Drives an animation on an ExtendedFloatingActionButton that makes the button visible at the
 * start. At the end it applies the same visibility that performNow sets at once, unless the run
 * was cancelled. The shared animatorHolder keeps the running animator, so each new start cancels
 * the one before. The fab's O field records an animation state that shouldCancel reads together
 * with the current visibility.
 */
package app.core;

import android.animation.Animator;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabVisibilityAnimator extends FabAnimatorBase {

    public final ExtendedFloatingActionButton fab;
    /**
     * Set by onAnimationCancel and cleared by onAnimationStart. When set, onAnimationEnd leaves
     * the visibility untouched, so only a run that was not cancelled changes it.
     */
    public boolean hidden;

    public ExtendedFabVisibilityAnimator(ExtendedFloatingActionButton fab, CallbackDispatcher13 animatorProvider) {
        super(fab, animatorProvider);
        this.fab = fab;
    }

    @Override
    public final int getAnimatorRes() {
        return 2130837542;
    }

    @Override
    public final void onAnimationCancel() {
        super.onAnimationCancel();
        this.hidden = true;
    }

    @Override
    public final void onAnimationEnd() {
        this.animatorHolder.value = null;
        this.fab.O = 0;
        if (!this.hidden){
            this.fab.setVisibility(8);
        }
    }

    @Override
    public final void onAnimationStart(Animator TypefaceUtils) {
        CallbackDispatcher13 CallbackDispatcher13 = this.animatorHolder;
        Animator animator = (Animator) CallbackDispatcher13.value;
        // The earlier animator is cancelled before the new one is stored, so the holder only ever
        // tracks one running animator.
        if (animator != null) {
            animator.cancel();
        }
        CallbackDispatcher13.value = TypefaceUtils;
        this.hidden = false;
        this.fab.setVisibility(0);
        this.fab.O = 1;
    }

    @Override
    public final void performNow() {
        this.fab.setVisibility(8);
    }

    @Override
    public final boolean shouldCancel() {
        FabProperty fabProperty = ExtendedFloatingActionButton.h0;
        boolean visibility = true;
        ExtendedFloatingActionButton extendedFloatingActionButton = this.fab;
        // The result is true when visibility is 0 and O is 1, or when visibility is non-zero and O
        // is anything but 2; every other combination gives false.
        if (extendedFloatingActionButton.getVisibility() != 0 ? extendedFloatingActionButton.O == 2 : extendedFloatingActionButton.O != 1) {
            visibility = false;
        }
        return visibility;
    }
}
