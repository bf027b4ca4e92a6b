/*
 * Passes each frame of a ValueAnimator to a ProgressHost: the current animated Float and the
 * fraction fixed at construction both go to applyProgress.
 */
package app.core;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener{
   public final ProgressHost owner;
   public final float fraction;

   public ProgressUpdateListener(final ProgressHost owner, final float fraction) {
      this.owner = owner;
      this.fraction = fraction;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      // The animator must produce Float values, e.g. one built with ofFloat.
      float value = (Float)animator.getAnimatedValue();
      this.owner.applyProgress(value, this.fraction);
   }
}
