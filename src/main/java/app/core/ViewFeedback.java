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

    public static void light(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
    }
}
