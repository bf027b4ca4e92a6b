package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Mode 0 drives a ji1 target and any other mode drives a StatsOverlay.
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
      switch(this.mode) {
      case 0:
         this.cancelled = true;
         break;
      default:
         this.cancelled = true;
      }
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      int currentMode = this.mode;
      boolean fromUser = this.visible;
      Object owner = this.target;
      switch(currentMode) {
      case 0:
         ji1 impl = (ji1)owner;
         impl.r = 0;
         impl.m = null;
         // Android calls onAnimationEnd after a cancel as well, so cancelled runs skip the final
         // visibility change. Mode 0 still clears r and m first.
         if (!this.cancelled) {
            int visibility;
            // 8 is View.GONE and 4 is View.INVISIBLE.
            if (fromUser) {
               visibility = 8;
            } else {
               visibility = 4;
            }

            impl.s.a(visibility, fromUser);
         }
         break;
      default:
         if (!this.cancelled) {
            StatsOverlay overlay = (StatsOverlay)owner;
            overlay.animator = null;
            overlay.applyVisibility(fromUser);
         }
      }

   }

   @Override
   public void onAnimationStart(Animator animator) {
      switch(this.mode) {
      case 0:
         ji1 impl = (ji1)this.target;
         impl.s.a(0, this.visible);
         impl.r = 1;
         impl.m = animator;
         // Clearing the flag at start lets the listener be reused after an earlier cancel.
         this.cancelled = false;
         break;
      default:
         super.onAnimationStart(animator);
      }

   }
}
