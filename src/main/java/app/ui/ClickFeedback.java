package app.ui;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.core.MotionUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Touch feedback of tapped views: a key-press haptic plus the press, pop or pulse animation of
 * {@link MotionUtils} (which skips motion when the user reduced it).
 */
public final class ClickFeedback {
    private ClickFeedback() {
    }

    /** Haptic tick and press animation. */
    public static void perform(View view) {
        if (view == null) {
            return;
        }
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        MotionUtils.animatePress(view);
    }

    public static void play(View view) {
        perform(view);
    }

    public static void performFeedback(View view) {
        perform(view);
    }

    public static void haptic(View view) {
        perform(view);
    }

    public static void tap(View view) {
        perform(view);
    }

    public static void press(View view) {
        perform(view);
    }

    public static void animate(View view) {
        perform(view);
    }

    public static void animateClick(View view) {
        perform(view);
    }

    public static void pressAnimatedIfNeeded(View view) {
        perform(view);
    }

    public static void aimlBot(View view) {
        perform(view);
    }

    public static void pulse(View view) {
        MotionUtils.animatePulse(view);
    }

    public static void bounce(View view) {
        MotionUtils.animatePop(view);
    }

    /** Entrance of a bound list row: fade and slide in to the given alpha. */
    public static void apply(View view, float alpha) {
        MotionUtils.fadeInSlide(view, alpha);
    }

    /** Back to normal scale, any running animation cancelled. */
    public static void reset(View view) {
        view.animate().cancel();
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }

    public static void setSelectedState(View view, boolean selected) {
        view.setSelected(selected);
    }

    public static boolean animationsDisabled(Context context) {
        return MotionUtils.isReducedMotion(context);
    }

    public static void ensureNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
