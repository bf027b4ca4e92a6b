package app.ui;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import app.core.MotionUtils;

/**
 * The view animations of {@link MotionUtils} under the names the app.ui callers use (it inherits
 * isReducedMotion, dpToPx, animatePress, animatePop, animatePulse, fadeInSlide, ...).
 */
public abstract class ViewAnimator extends MotionUtils {
    /** Interpolator of list-row entrances. */
    public static final TimeInterpolator ENTRY_INTERPOLATOR = MotionUtils.decelerateInterpolator;
    /** Even sweep of the loading shimmer. */
    public static final TimeInterpolator shimmerInterpolator = MotionUtils.linearInterpolator;

    public static void animateClick(View view) {
        MotionUtils.animatePress(view);
    }

    public static void press(View view) {
        MotionUtils.animatePress(view);
    }

    public static void pressFeedback(View view) {
        MotionUtils.animatePress(view);
    }

    public static void animateTap(View view) {
        MotionUtils.animatePress(view);
    }

    public static void pulse(View view) {
        MotionUtils.animatePulse(view);
    }

    public static void highlight(View view) {
        MotionUtils.animatePulse(view);
    }

    public static void bounce(View view) {
        MotionUtils.animatePop(view);
    }

    public static void animateIn(View view, float alpha) {
        MotionUtils.fadeInSlide(view, alpha);
    }

    public static void reveal(View view, float alpha) {
        MotionUtils.fadeInSlide(view, alpha);
    }

    public static void animateAlpha(View view, float alpha) {
        MotionUtils.fadeInSlide(view, alpha);
    }

    /** An inset given in dp, in pixels. */
    public static float resolveInset(Context context, float dp) {
        return MotionUtils.dpToPx(context, dp);
    }
}
