package app.core;

import android.content.Context;

/**
 * The app's reduced-motion setting. reducedMotionCheck is the test that animated views ask first;
 * it reads the accessibility preference and the system animator scale (MotionUtils).
 */
public final class MotionSettings {
    public static volatile MotionCheck reducedMotionCheck = MotionUtils::isReducedMotion;

    private MotionSettings() {
    }

    public static boolean isReducedMotion(Context context) {
        MotionCheck check = reducedMotionCheck;
        return check != null ? check.invoke(context) : MotionUtils.isReducedMotion(context);
    }
}
