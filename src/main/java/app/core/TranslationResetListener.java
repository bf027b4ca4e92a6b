/*
 * When the animation ends, resets the owner's view to zero X translation, then reapplies the
 * owner's transition at the stored target index with zero offset and the stored animated flag.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TranslationResetListener extends AnimatorListenerAdapter {
        public final ScaleSlideTransition owner;

        public final boolean animated;

        public final int targetIndex;

        @Override
        public final void onAnimationEnd(Animator animation) {
            // The offset is cleared first so that applyTransition starts from an unshifted view.
            owner.view.setTranslationX(0.0f);
            owner.applyTransition(this.targetIndex, 0.0f, this.animated);
        }

        public TranslationResetListener(ScaleSlideTransition camera, boolean animated, int targetIndex) {
            super();
            this.owner = camera;
            this.animated = animated;
            this.targetIndex = targetIndex;
        }
    }
