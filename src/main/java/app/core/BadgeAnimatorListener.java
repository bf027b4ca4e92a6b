/*
 * Animation update listener that copies each animated float into an AchievementBadgeView and
 * redraws it. Kind 0 drives the view's pulseScale, and every other kind drives its progress.
 */
package app.core;

import android.animation.ValueAnimator;

import me.velrator.friendstime.AchievementBadgeView;

public final class BadgeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
   public final int kind;
   public final AchievementBadgeView view;

   public BadgeAnimatorListener(AchievementBadgeView view, int kind) {
      this.kind = kind;
      this.view = view;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator anim) {
      int kind = this.kind;
      AchievementBadgeView view = this.view;
      switch (kind) {
         case 0: {
            int initialValue = AchievementBadgeView.INITIAL_VALUE;
            // The cast expects the animator to produce Float values. invalidate() then schedules a
            // redraw so the new value shows on the next frame.
            view.pulseScale = (Float) DrawableFactory.animatedValue(anim);
            view.invalidate();
            break;
         }
         default: {
            int initialValue = AchievementBadgeView.INITIAL_VALUE;
            view.progress = (Float) DrawableFactory.animatedValue(anim);
            view.invalidate();
            break;
         }
      }
   }
}
