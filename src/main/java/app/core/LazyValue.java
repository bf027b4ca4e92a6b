/*
 * Holds a value computed on first use. value starts as the shared UNINITIALIZED marker, getValue
 * replaces it with the initializer's result, and from then on isInitialized and toString report
 * the cached value.
 */
package app.core;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import java.io.Serializable;

public class LazyValue<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;
    public Object value;

    public LazyValue() {
        this.value = DialogFactory.UNINITIALIZED;
    }

    public LazyValue(Function0<? extends T> initializer) {
        this.initializer = initializer;
        this.value = DialogFactory.UNINITIALIZED;
    }

    /**
     * The initializer is nulled after its one call so it, and anything it captured, can be freed.
     * No locking guards this step. An instance made with the no-argument constructor needs value
     * assigned before the first read.
     */
    @Override // app.core.Lazy
    public T getValue() {
        if (this.value == DialogFactory.UNINITIALIZED) {
            Function0<? extends T> init = this.initializer;
            this.value = init.invoke();
            this.initializer = null;
        }
        return (T) this.value;
    }

    @Override // app.core.Lazy
    public boolean isInitialized() {
        return this.value != DialogFactory.UNINITIALIZED;
    }

    public String toString() {
        if (isInitialized()) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
