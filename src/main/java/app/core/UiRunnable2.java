package app.core;

import android.app.Activity;

/**
 * Runs an action for an activity on the main thread (posted or handed to runOnUiThread), but only
 * while the activity is neither finishing nor destroyed, so a late result never touches a dead
 * screen. kind records the call site (0 from a background result, 3 from MainThread.runOnUi); both
 * behave the same.
 */
public final class UiRunnable2 implements Runnable {
    public final int kind;
    public final Activity activity;
    public final Action action;

    public UiRunnable2(int kind, Activity activity, Action action) {
        this.kind = kind;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        action.invoke();
    }
}
