/*
 * Shared Handler on the main looper, created at class load, for posting work to the UI thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public abstract class MainHandlerHolder {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

}
