/*
 * Removes a layout from the host's container in two steps. Kind 0 fades the layout out while
 * sliding it to the right over 600 ms and schedules a kind 1 copy of itself on the host handler.
 * Kind 1 removes the layout from the container.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

public final class ViewFadeOutTask2 implements Runnable {
   public final OverlayAnimator host;

   public final int kind;
   public final LinearLayout layout;

   public ViewFadeOutTask2(OverlayAnimator host, LinearLayout layout, int kind) {
      this.kind = kind;
      this.host = host;
      this.layout = layout;
   }

   @Override
   public void run() {
      final LinearLayout layout = this.layout;
      final OverlayAnimator host = this.host;
      switch (kind) {
         case 0:
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(
                    layout,
                    "alpha",
                    1.0f,
                    0.0f
            ).setDuration(600);
            // The end point is the container's width plus 200 px, read when the task runs.
            ObjectAnimator fly =
                    ObjectAnimator
                            .ofFloat(
                                    layout,
                                    "translationX",
                                    0f,
                                    host.container.getWidth() + 200f
                            )
                            .setDuration(600);
            // Starts slowly and speeds up as the layout leaves.
            fly.setInterpolator(new AccelerateInterpolator(1.4f));
            animatorSet.playTogether(fadeOut, fly);
            animatorSet.start();
            // A 700 ms delay is longer than the 600 ms animations, so the view is removed only
            // after they finish.
            host.handler.postDelayed(new ViewFadeOutTask2(host, layout, 1), 700L);
            return;
         default:
            host.container.removeView(layout);
            return;
      }
   }
}
