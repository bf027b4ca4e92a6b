package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Drives a StatsOverlay's show/hide animation: when the animation ends without having been
 * cancelled, the overlay drops its animator and applies the final visibility. (Mode 0 of the merged
 * code drove Material's FloatingActionButton internals, which keep their own listener.)
 */
public final class AnimatorStateListener extends AnimatorListenerAdapter {
   public boolean cancelled;
   public final int mode;
   public final Object target;
   public final boolean visible;

   public AnimatorStateListener(int mode, Object target, boolean visible) {
      this.mode = mode;
      this.target = target;
      this.visible = visible;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
      this.cancelled = true;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      // Android calls onAnimationEnd after a cancel as well, so cancelled runs skip the final
      // visibility change.
      if (!this.cancelled) {
         StatsOverlay overlay = (StatsOverlay) this.target;
         overlay.animator = null;
         overlay.applyVisibility(this.visible);
      }
   }

   @Override
   public void onAnimationStart(Animator animator) {
      super.onAnimationStart(animator);
   }
}
