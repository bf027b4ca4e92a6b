/*
 * A Runnable that calls the given NotificationAdapter's callback when it runs. Every variant
 * value, whether 0, 1 or any other, ends in the same callback.invoke() call.
 */
package app.core;

public final class InvokeRunnable implements Runnable {
    public final int variant;
    public final NotificationAdapter alphaListener;

    public InvokeRunnable(NotificationAdapter notificationAdapter, int i) {
        this.variant = i;
        this.alphaListener = notificationAdapter;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                this.alphaListener.callback.invoke();
                return;
            case 1:
                this.alphaListener.callback.invoke();
                return;
            default:
                this.alphaListener.callback.invoke();
                return;
        }
    }
}
