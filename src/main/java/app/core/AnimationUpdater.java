/*
 * Applies each frame of a ValueAnimator to the view of a TransientBar, with the constructor's mode
 * choosing the property. Mode 0 sets alpha, mode 1 sets both scales, and mode 2 or any other value
 * sets vertical translation.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;

    public final TransientBar target;

    public AnimationUpdater(TransientBar target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animated value is cast to the type its mode expects, so a mismatched animator throws
        // ClassCastException. Modes 0 and 1 need Float values, and every other mode needs Integer
        // values.
        switch (this.mode) {
            case 0:
                View fadingView = this.target.view;
                Object alpha = animator.getAnimatedValue();
                fadingView.setAlpha((Float) alpha);
                break;
            case 1:
                float scale = (Float) animator.getAnimatedValue();
                View scaledView = this.target.view;
                scaledView.setScaleX(scale);
                scaledView.setScaleY(scale);
                break;
            case 2:
                // The Integer is widened to float for setTranslationY, so a value of 12 moves the
                // view 12 pixels down.
                int translation = (Integer) animator.getAnimatedValue();
                this.target.view.setTranslationY(translation);
                break;
            default:
                int offset = (Integer) animator.getAnimatedValue();
                this.target.view.setTranslationY(offset);
        }

    }
}
