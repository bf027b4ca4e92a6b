/*
 * Maps the animator's fraction onto the drawable's own duration. Elapsed time is duration times
 * the fraction, and progress is that share of durationMs, passed through the standard
 * interpolator.
 */
package app.core;

import android.animation.ValueAnimator;

/** Setzt den Fortschritt des Drawables aus dem Animationsanteil, gedeckelt bei 1. */
public final
class ProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
	public final long duration;
	public final ShimmerOverlay drawable;

	public ProgressUpdater(long duration, ShimmerOverlay drawable) {
		this.duration = duration;
		this.drawable = drawable;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		float elapsed = (float) this.duration * animation.getAnimatedFraction();
		// With duration 1000 and durationMs 500, progress reaches 1 at fraction 0.5. Later updates
		// skip invalidation because progress is already 1.
		if (elapsed / this.drawable.durationMs >= 1.0F) {
			if (drawable.progress < 1.0F) {
				drawable.progress = 1.0F;
				drawable.invalidateSelf();
			}
		} else {
			drawable.progress = MotionUtils.standardInterpolator.getInterpolation(elapsed / drawable.durationMs);
			drawable.invalidateSelf();
		}
	}
}
