/*
 * Converts dp to pixels with the context's display metrics, and maps tint-mode attribute integers
 * to PorterDuff modes.
 */
package app.core;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;

/**
 * Density conversion and the tint mode enum values of Material's attributes.
 */
public final class TintModeUtils {
    private TintModeUtils() {
    }

    /**
     * The result is an unrounded float; for example, 16 dp at density 2.0 gives 32.0 px.
     */
    public static float dpToPx(int dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** The attribute's tint mode value (3, 5, 9, 14, 15, 16); defaultMode for any other. */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        // Unlisted values, such as 0, return defaultMode, so the caller chooses the fallback.
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }
}
