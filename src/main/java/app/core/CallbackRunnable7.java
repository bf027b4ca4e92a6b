package app.core;

import java.util.ArrayList;

/**
 * Posts a refused clip request to its listener on the main thread. Kind 0: the server answered
 * without success; kind 1: clipping is not available for the stream. Either way the listener gets
 * an allowance that forbids clipping and carries the server's message (null when it gave none).
 */
public final class CallbackRunnable7 implements Runnable {
    public final ValueTransform listener;
    public final String message;
    public final int kind;

    public CallbackRunnable7(ValueTransform listener, String message, int kind) {
        this.listener = listener;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Neither kind offers lengths: an unsuccessful answer carries none, and an unavailable
        // clip has none to pick.
        listener.invoke(new ClipAllowance(false, new ArrayList(), 0, message));
    }
}
