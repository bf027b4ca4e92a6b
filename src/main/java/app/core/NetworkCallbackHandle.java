/*
 * Wraps one ConnectivityManager network callback so that it is unregistered at most once and never
 * after close. Both methods are synchronized and keep their state in two atomic flags.
 */
package app.core;


import app.ui.FtUtils;
import android.net.ConnectivityManager;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NetworkCallbackHandle implements Closeable {
    public final ConnectivityManager.NetworkCallback callback;
    public final ResponseCallback manager;
    public final AtomicBoolean registered;
    public final AtomicBoolean closed = new AtomicBoolean(false);

    public NetworkCallbackHandle(ConnectivityManager.NetworkCallback networkCallback, ResponseCallback responseCallback) {
        networkCallback.getClass();
        this.callback = networkCallback;
        this.manager = responseCallback;
        this.registered = new AtomicBoolean(false);
    }

    public final synchronized void unregister() {
        // Returns early once the handle is closed or when registered is not true. compareAndSet
        // clears the flag before the platform call, so a repeat call does nothing.
        if (this.closed.get() || !this.registered.compareAndSet(true, false)) {
            return;
        }
        try {
            ResponseCallback responseCallback = this.manager;
            ConnectivityManager.NetworkCallback callback = this.callback;
            callback.getClass();
            ((ConnectivityManager) responseCallback.target).unregisterNetworkCallback(callback);
        } catch (IllegalArgumentException ignored) {
            // An IllegalArgumentException from the platform is only logged, as a warning, when
            // WARN is at or above AppUtils4.logLevel.
            LogLevel logLevel = LogLevel.WARN;
            if (logLevel.compareTo(AppUtils4.logLevel) >= 0) {
                FtUtils.logToLogcat(logLevel, (Throwable) null, "NetworkCallback was unregistered multiple times?");
            }
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final synchronized void close() {
        if (this.closed.get()) {
            return;
        }
        // closed is set last, because unregister returns early once it is set.
        if (this.registered.get()) {
            unregister();
        }
        this.closed.set(true);
    }
}
