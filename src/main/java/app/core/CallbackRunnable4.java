/*
 * Runs a stored ValueTransform with a fixed argument, so it can be posted as a Runnable. Codes 0
 * and 1 pass the shared DefaultHolder instance, and any other code passes a new ResultWrapper
 * holding null.
 */
package app.core;

public final class CallbackRunnable4 implements Runnable {
    public final int type;
    public final ValueTransform target;

    public CallbackRunnable4(ValueTransform listener, int i) {
        this.type = i;
        this.target = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        DefaultHolder defaultHolder = DefaultHolder.INSTANCE;
        ValueTransform listener = this.target;
        // From code 2 up, each run builds a fresh wrapper, so repeated runs never pass the same
        // object twice.
        switch (i) {
            case 0:
                listener.invoke(defaultHolder);
                break;
            case 1:
                listener.invoke(defaultHolder);
                break;
            case 2:
                listener.invoke(new ResultWrapper(null));
                break;
            default:
                listener.invoke(new ResultWrapper(null));
                break;
        }
    }
}
