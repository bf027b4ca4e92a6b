package app.ui;

import java.io.Serializable;

/**
 * Thread-safe lazy value (Kotlin's SynchronizedLazyImpl under its shortened name): the
 * initializer (an Action, zw1 or Kotlin Function0) runs once, on the first getValue.
 */
public final class d46 implements Serializable {
    private static final Object UNINITIALIZED = new Object();

    private Object initializer;
    private volatile Object value = UNINITIALIZED;

    public d46(Object initializer) {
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
                if (init instanceof app.core.Action) {
                    created = ((app.core.Action) init).invoke();
                } else if (init instanceof zw1) {
                    created = ((zw1) init).invoke();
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
