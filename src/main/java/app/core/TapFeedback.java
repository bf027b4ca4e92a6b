/*
 * Makes a view perform the platform's virtual-key haptic feedback; the class holds only this
 * static helper.
 */
package app.core;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Haptic feedback on a tap (View.performHapticFeedback).
 */
public final class TapFeedback {
    private TapFeedback() {
    }

    public static void perform(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }
}
