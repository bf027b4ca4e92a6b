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

    /**
     * The buzz of a switch turned on or off (TOGGLE_ON / TOGGLE_OFF from Android 14 on, a tick or
     * a key press before).
     */
    public static void toggle(View view, boolean on) {
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            view.performHapticFeedback(on ? HapticFeedbackConstants.TOGGLE_ON : HapticFeedbackConstants.TOGGLE_OFF);
        } else {
            view.performHapticFeedback(on ? HapticFeedbackConstants.VIRTUAL_KEY : HapticFeedbackConstants.CLOCK_TICK);
        }
    }
}
