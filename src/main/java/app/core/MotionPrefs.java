package app.core;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether motion should be reduced: the system's animator duration scale is 0 (animations off in
 * the developer or accessibility settings). A setting that can't be read counts as not reduced.
 */
public final class MotionPrefs {
    public static final MotionPrefs INSTANCE = new MotionPrefs();

    private MotionPrefs() {
    }

    public static boolean isReducedMotion(Context context) {
        try {
            return Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F) == 0.0F;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isReduced(Context context) {
        return isReducedMotion(context);
    }

    public static boolean reduceMotion(Context context) {
        return isReducedMotion(context);
    }

    public static boolean animationsDisabled(Context context) {
        return isReducedMotion(context);
    }

    public static boolean animationsEnabled(Context context) {
        return !isReducedMotion(context);
    }
}
