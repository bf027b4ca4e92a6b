package ft;

import app.core.ValueTransform;

/**
 * Hands a Boolean result to its listener. Callers post it to the main looper, so the listener
 * runs on the main thread. Kind 0 is the only kind its callers use.
 */
public final class MainThreadRunnable implements Runnable {
    public final ValueTransform listener;
    public final boolean flag;
    public final int kind;

    public MainThreadRunnable(ValueTransform listener, boolean flag, int kind) {
        this.listener = listener;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.listener.invoke(this.flag);
    }
}
