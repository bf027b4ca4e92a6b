package app.core;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Haptic touch feedback on a view (View.performHapticFeedback).
 */
public final class ViewFeedback {
    private ViewFeedback() {
    }

    public static void perform(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    public static void tap(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    /** The "confirmed" buzz of a success (CONFIRM from Android 11 on, a long press before). */
    public static void vibrateNotify(View view) {
        view.performHapticFeedback(android.os.Build.VERSION.SDK_INT >= 30
                ? HapticFeedbackConstants.CONFIRM : HapticFeedbackConstants.LONG_PRESS);
    }

    public static void light(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
    }
}
