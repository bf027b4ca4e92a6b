/*
 * Click listener for a time-capsule entry. Mode 0 plays a press animation and then opens the
 * capsule dialog. Mode 1 opens the dialog only for unlocked capsules.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.ZeitkapselActivity;

/** Mode 0 animates the press before opening the capsule; mode 1 opens only unlocked capsules. */
public final class ZeitkapselClickListener2 implements View.OnClickListener {

  public final int mode;
  public final Cap state;
  public final ZeitkapselActivity activity;

  /**
   * Argument order chooses the mode: capsule first gives mode 1, and activity first, in the later
   * constructor, gives mode 0.
   */
  public ZeitkapselClickListener2(Cap cap,
      ZeitkapselActivity zeitkapselactivity) {
    this.mode = 1;
    this.state = cap;
    this.activity = zeitkapselactivity;
  }

  @Override
  public final void onClick(View view) {
    int i = mode;
    Cap capsule = state;
    ZeitkapselActivity host = activity;
    switch (i) {
    case 0: {
        ViewEffects.animatePress(view);
        ZeitkapselActivity.showCapsuleDialog(capsule, host);
        break;
      }
    default: {
        // In mode 1 a click on a locked capsule does nothing.
        if (capsule.unlocked) {
          ZeitkapselActivity.showCapsuleDialog(capsule, host);
        }
        break;
      }
    }
  }

  public ZeitkapselClickListener2(ZeitkapselActivity zeitkapselactivity, Cap cap) {
    this.mode = 0;
    this.activity = zeitkapselactivity;
    this.state = cap;
  }
}
