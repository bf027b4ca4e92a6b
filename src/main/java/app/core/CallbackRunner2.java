/*
 * Runs the stored ValueTransform with a null argument. Kind 0, 1 and any other value each make the
 * same single invoke call, and its result is dropped.
 */
package app.core;

public final class CallbackRunner2 implements Runnable {
    public final int kind;

    public final ValueTransform callback;

    public CallbackRunner2(ValueTransform callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {

        int mode = kind;

        ValueTransform callback = this.callback;

        switch (mode) {

            case 0:
                callback.invoke(null);
                return;

            case 1:
                callback.invoke(null);
                return;

            default:
                callback.invoke(null);
                return;
        }
    }
}
