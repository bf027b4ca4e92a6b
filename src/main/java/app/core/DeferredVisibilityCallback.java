/*
 * When an animated drawable finishes, sets the target view to its stored pendingVisibility, unless
 * skipPendingVisibility is set.
 */
package app.core;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class DeferredVisibilityCallback extends Animatable2Compat.AnimationCallback {
  public DeferredVisibilityCallback(AnimatedVisibilityView target) {
    this.target = target;
  }

  public final AnimatedVisibilityView target;

  @Override
  public final void onAnimationEnd(@Nullable Drawable drawable) {
    AnimatedVisibilityView target = this.target;
    super.onAnimationEnd(drawable);
    // Both flags are read at animation end, so changes made while animating still apply.
    if (!target.skipPendingVisibility) {
      target.setVisibility(target.pendingVisibility);
    }
  }
}
