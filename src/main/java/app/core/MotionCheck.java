package app.core;

import android.content.Context;

/** A reduced-motion test for a context: true when views should skip their animations. */
public interface MotionCheck {
    Boolean invoke(Context context);

    static boolean isReduceMotion(Context context) {
        return MotionUtils.isReducedMotion(context);
    }
}
