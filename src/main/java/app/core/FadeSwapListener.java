/*
 * Animator listener that swaps two TextViews on a shared InputBehaviour owner. At start it makes
 * the incoming view visible but fully transparent. At end it records the new active index on the
 * owner and clears the owner's animator. It then hides the outgoing view and restores the incoming
 * one to full opacity with no vertical offset. In mode 1 it also empties the owner's label once
 * the outgoing view is hidden.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class FadeSwapListener extends AnimatorListenerAdapter {

    public final int index;
    public final InputBehaviour owner;
    public final int mode;
    public final TextView hideView;
    public final TextView showView;

    public FadeSwapListener(InputBehaviour inputBehaviour, int i, TextView textView, int i2, TextView textView2) {
        this.owner = inputBehaviour;
        this.index = i;
        this.hideView = textView;
        this.mode = i2;
        this.showView = textView2;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.index;
        InputBehaviour inputBehaviour = this.owner;
        inputBehaviour.activeIndex = i;
        inputBehaviour.animator = null;
        View view = this.hideView;
        if (view != null) {
            // Value 4 is View.INVISIBLE, so the hidden view keeps its layout space.
            view.setVisibility(4);
            if (this.mode == 1) {
                TextView textView = inputBehaviour.label;
                if (textView != null) {
                    textView.setText((CharSequence) null);
                }
            }
        }
        View view2 = this.showView;
        if (view2 != null) {
            // Resets any offset and fade the animation left behind, so the shown view ends fully
            // in place.
            view2.setTranslationY(0.0f);
            view2.setAlpha(1.0f);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        View view = this.showView;
        if (view != null) {
            view.setVisibility(0);
            view.setAlpha(0.0f);
        }
    }
}
