/*
 * Holds process-wide static state: a main-looper Handler, a shared PeriodicTask built once at
 * class load, a Context, and volatile flags and a call visible across threads.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;

public abstract class AppGlobals {
    public static final Handler mainHandler;
    public static final PeriodicTask taskQueue;
    public static Context appContext;
    public static volatile boolean foreground;
    public static volatile boolean connected;
    public static volatile boolean resumed;
    public static volatile Call activeCall;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        taskQueue = new PeriodicTask(0);
    }
}
