/*
 * Show motion for an extended floating action button. It supplies the show motion spec and makes
 * the button visible when the animation starts. It also keeps the dispatcher's value pointing at
 * the running animator, so a newer start cancels the older animator.
 */
package app.core;

import android.animation.Animator;
import android.view.View;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import me.velrator.friendstime.R;

public final class ExtendedFabShowBehavior extends FabMotionStrategy {
  public final ExtendedFloatingActionButton fab;

  public ExtendedFabShowBehavior(
      ExtendedFloatingActionButton extendedFloatingActionButton,
      CallbackDispatcher13 callbackDispatcher13) {
    super(extendedFloatingActionButton, callbackDispatcher13);
    fab = extendedFloatingActionButton;
  }

  @Override
  public int getLayoutResId() {
    return R.animator.mtrl_extended_fab_show_motion_spec;
  }

  @Override
  public void onAnimationStart(Animator animator) {
    // Cancelling the previous animator first keeps at most one show animator alive in the
    // dispatcher.
    Animator current = (Animator) dispatcher.value;
    if (current != null) {
      current.cancel();
    }
    dispatcher.value = animator;
    fab.setVisibility(View.VISIBLE);
    fab.O = 2;
  }

  @Override
  public void showWithoutAnimation() {
    // Jumps straight to the fully shown look: visible, fully opaque and unscaled.
    fab.setVisibility(View.VISIBLE);
    fab.setAlpha(1.0F);
    fab.setScaleY(1.0F);
    fab.setScaleX(1.0F);
  }

  @Override
  public void onAnimationEnd() {
    // Clearing the value means the next start finds nothing to cancel.
    dispatcher.value = null;
    fab.O = 0;
  }

  @Override
  public boolean isNotShowing() {
    // For a visible button, the result is true unless O is 1. For a hidden button, it is true only
    // while O is 2.
    int visibility = fab.getVisibility();
    int state = fab.O;
    // state 2 is set while the show animation runs
    return visibility != View.VISIBLE ? state == 2 : state != 1;
  }
}
