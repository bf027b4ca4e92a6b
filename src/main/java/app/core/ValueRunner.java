package app.core;

/**
 * Hands one value to a one-argument callback on the thread that runs it (the okhttp callbacks
 * GfPoly and app.ui.GaloisPoly post it to the UI thread). The kinds name the requests: 10 the
 * "done" flag of a fall-list answer, 12 an insights JSON answer, 25 a lexicon result; each value
 * is null when the request failed or the answer was not usable.
 */
public final class ValueRunner implements Runnable {
    public final ValueTransform callback;
    public final Object value;
    public final int kind;

    public ValueRunner(ValueTransform callback, Object value, int kind) {
        this.callback = callback;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.callback.invoke(this.value);
    }
}
