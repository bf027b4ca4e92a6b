package app.core;

/**
 * Android handler shortcuts.
 */
public final class HandlerFactory {
    private HandlerFactory() {
    }

    /** An asynchronous handler on the looper (messages are not held back by sync barriers). */
    public static android.os.Handler create(android.os.Looper looper) {
        return androidx.core.os.HandlerCompat.createAsync(looper);
    }

}
