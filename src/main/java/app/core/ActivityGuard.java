package app.core;

import android.app.Activity;

/**
 * Runs a step of a background reply on the activity's main thread, and only while the activity is
 * still alive (not finishing, not destroyed); otherwise the step is dropped.
 */
public final class ActivityGuard {
    private ActivityGuard() {
    }

    public static void runWhenActive(Activity activity, Action step) {
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                step.invoke();
            }
        });
    }
}
