/*
 * Runs one of three follow-up actions against an Activity, chosen by mode, so the action can be
 * posted to a handler or executor. The update bar in mode 1 is wrapped in a catch-all so a failure
 * there cannot crash the caller.
 */
package app.core;

import android.app.Activity;
import android.util.Log;

import androidx.core.app.ActivityCompat;

/**
 * Mode 0 recreates the activity, mode 1 shows an update bar, and other modes show
 * a message. Modes other than 0 first skip a finishing or destroyed activity.
 */
public final class ActivityRunnable implements Runnable {
    public final int mode;
    public final Activity activity;

    public ActivityRunnable(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        Activity activity = this.activity;
        switch (mode) {
            case 0:
                // No finishing or destroyed check here, unlike the other two modes.
                activity.recreate();
                return;
            case 1:
                Activity activity2 = this.activity;
                if (activity2.isFinishing() || activity2.isDestroyed()) {
                    return;
                }
                try {
                    String title = activity2.getString(2131964850);
                    title.getClass();
                    String message = activity2.getString(2131964849);
                    message.getClass();
                    // The title and message are checked for null via getClass() before this call,
                    // which fails with NullPointerException otherwise.
                    AppHelpers4.showUpdateBarSafely(activity2, title, message, true, new ActionHandler2(activity2, 1), new ClickListener2(22));
                    return;
                } catch (Throwable x) {
                    // Any Throwable is only logged with its simple class name and run returns
                    // normally without rethrowing.
                    Log.w("HybridPflicht", "Hinweis nicht gezeigt (" + x.getClass().getSimpleName() + ")");
                    return;
                }
            default:
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                AppHelpers2.showMessage(activity, 2131963135, activity);
                return;
        }
    }
}
