package app.core;

import java.io.Serializable;

public final class LazyValue<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;
    public Object value;

    @Override // app.core.Lazy
    public final T getValue() {
        // Only the UNINITIALIZED sentinel marks the unset state, so a null result still counts as
        // computed. The initializer is cleared afterwards so it is no longer kept reachable.
        if (this.value == DialogFactory.UNINITIALIZED) {
            Function0<? extends T> init = this.initializer;
            this.value = init.invoke();
            this.initializer = null;
        }
        return (T) this.value;
    }

    @Override // app.core.Lazy
    public final boolean isInitialized() {
        return this.value != DialogFactory.UNINITIALIZED;
    }

    public final String toString() {
        if (isInitialized()) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
