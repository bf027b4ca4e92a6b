package app.core;

import android.app.Activity;
import android.graphics.Bitmap;

/** Stores a loaded bitmap on the owner and rebuilds it, unless the owner's activity is gone. */
public final class BitmapApplyRunnable implements Runnable {
  public final int kind;
  public final StoryShare owner;
  public final Bitmap bitmap;

  public BitmapApplyRunnable(StoryShare owner, Bitmap bitmap, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    Activity activity = owner.activity;
    // When the activity is finishing or destroyed, nothing is stored or rebuilt.
    if (activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    // kind 0 sets the background; any other kind sets the sticker (the overlay picture). buildAndShare runs after
    // either.
    if (kind == 0) {
      owner.background = bitmap;
    } else {
      owner.sticker = bitmap;
    }
    owner.buildAndShare();
  }
}
