package app.core;

/**
 * Posted to the main thread when a request could not be built, sent or answered: hands null (no
 * result) to the callback. The kind only tells the call sites apart (9 and 10 the lexicon
 * entry, 15 the live stats, 20 to 22 the route lookup); all of them end the same way.
 */
public final class CallbackRunner3 implements Runnable {
    public final int kind;
    public final ValueTransform callback;

    public CallbackRunner3(int kind, ValueTransform callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.invoke(null);
    }
}
