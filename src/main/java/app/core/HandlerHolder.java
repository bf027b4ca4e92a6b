package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds a {@link Handler} that tasks are posted to (the main-looper dispatcher built by
 * MainDispatcherLoader); {@code immediate} marks a holder that may run work in place when
 * already on the handler's thread.
 */
public final class HandlerHolder {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Handler handler;
    public final boolean immediate;

    public HandlerHolder(Handler handler, boolean immediate) {
        this.handler = handler;
        this.immediate = immediate;
    }
}
