/*
 * Defers a single callback call: run passes the stored standing value to the stored transform.
 * Both branches of the mode switch make the same call, so mode does not change what run does.
 */
package app.core;

public final class CallbackRunnable implements Runnable {
    public final int mode;

    public final ValueTransform callback;

    public final TeamStanding value;

    public CallbackRunnable(final ValueTransform callback, final TeamStanding value, final int mode) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        TeamStanding value = this.value;
        ValueTransform callback = this.callback;
        switch (mode) {
            case 0: {
                callback.invoke(value);
                return;
            }
            default: {
                callback.invoke(value);
                return;
            }
        }
    }
}
