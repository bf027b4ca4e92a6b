package app.core;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.ui.AppLifecycleObserver;

/**
 * Process-wide state of the usage-timer observer that MainActivity installs once per process.
 */
public final class AppForeground {
    /** True once MainActivity has installed the observer (or tried to). */
    public static volatile boolean started;
    /** The application context the usage timer works with. */
    public static volatile Context appContext;

    private AppForeground() {
    }

    /**
     * Fallback when the process lifecycle observer cannot be registered: runs the usage timer's
     * start step directly, as the observer would on the process start.
     */
    public static void markForeground() {
        Context ctx = appContext;
        if (ctx == null) {
            return;
        }
        new AppLifecycleObserver(ctx, 3).onStart(ProcessLifecycleOwner.get());
    }
}
