/*
 * Invokes the held JSON response callback with null when run. Both mode branches do the same
 * thing, so the mode does not change the behaviour.
 */
package app.core;

public final class CallbackRunnable5 implements Runnable {
    public final int mode;
    public final JsonResponseCallback3 callback;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.callback.invoke(null);
                break;
            default:
                this.callback.invoke(null);
                break;
        }
    }

    public CallbackRunnable5(JsonResponseCallback3 jsonResponseCallback3, int i) {
        this.mode = i;
        this.callback = jsonResponseCallback3;
    }
}
