package app.core;

import java.io.IOException;
import java.util.concurrent.Callable;


/**
 * Adapts a single call to a Callable, chosen by `kind`. `value` must have the type its case casts
 * to, or a ClassCastException is thrown.
 */
public final class CallableAdapter implements Callable {
    public final int kind;
    public final Object value;

    public CallableAdapter(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.kind) {
            // Kind 0 runs a link preview task (LinkTask) off the main thread.
            default: {
                return ((LinkTask) this.value).invoke();
            }
        }
    }
}
