package app.core;

import java.io.Serializable;

/**
 * Thread-safe lazy value (Kotlin's SynchronizedLazyImpl under its shortened name): the
 * initializer (an Action, cx1 or Kotlin Function0) runs once, on the first getValue.
 */
public final class a56 implements Serializable {
    private static final Object UNINITIALIZED = new Object();

    private Object initializer;
    private volatile Object value = UNINITIALIZED;

    public a56(Object initializer) {
        this.initializer = initializer;
    }

    public Object getValue() {
        Object current = this.value;
        if (current != UNINITIALIZED) {
            return current;
        }
        synchronized (this) {
            if (this.value == UNINITIALIZED) {
                Object init = this.initializer;
                Object created;
                if (init instanceof Action) {
                    created = ((Action) init).invoke();
                } else if (init instanceof cx1) {
                    created = ((cx1) init).invoke();
                } else {
                    created = ((kotlin.jvm.functions.Function0) init).invoke();
                }
                this.value = created;
                this.initializer = null;
            }
            return this.value;
        }
    }

    public boolean isInitialized() {
        return this.value != UNINITIALIZED;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
