/*
 * Runnable that calls an Action only while its Activity is still usable. Work posted to a handler
 * after the screen closes is dropped, so the action never runs against a finishing or destroyed
 * Activity. The kind chosen at construction picks the liveness test and decides whether an
 * exception thrown by the action reaches the running thread.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;

public final class ActivityGuardedTask implements Runnable {
    public final int kind;

    public final Activity activity;

    public final Action action;

    public ActivityGuardedTask(int kind, Activity activity, Action action) {
        this.kind = kind;
        this.activity = activity;
        this.action = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Action action = this.action;
        Activity activity = this.activity;
        switch (kind) {
            // Kinds 0 and 1 behave the same way. The action runs only if the activity is neither
            // finishing nor destroyed, and anything it throws propagates to the thread running
            // this task.
            case 0:
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    action.invoke();
                    return;
                }
                return;
            case 1:
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    action.invoke();
                    return;
                }
                return;
            // Kind 2 uses ViewBuilders' liveness check. Kind 2 and the default kind swallow any
            // exception the action throws.
            case 2:
                Handler handler = ViewBuilders.mainHandler;
                if (ViewBuilders.isActivityAlive(activity)) {
                    try {
                        action.invoke();
                        return;
                    } catch (Throwable unused) {
                        return;
                    }
                }
                return;
            default:
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        action.invoke();
                        return;
                    } catch (Throwable unused2) {
                        return;
                    }
                }
                return;
        }
    }
}
