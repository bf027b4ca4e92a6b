package app.ui;

import java.io.Serializable;
import app.core.LazyValue;
import app.core.DialogFactory;
import kotlin.jvm.functions.Function0;

/**
 * The computed value replaces the DialogFactory.UNINITIALIZED sentinel. The initializer runs once and is
 * then released so it can be collected.
 */
public final class SafeLazy extends LazyValue implements Serializable {
    public Function0 initializer;
    public Object value;

    @Override
    public final Object getValue() {
        if (this.value == DialogFactory.UNINITIALIZED) {
            Function0 initializer = this.initializer;
            initializer.getClass();
            this.value = initializer.invoke();
            this.initializer = null;
        }
        return this.value;
    }

    @Override
    public final boolean isInitialized() {
        // Only the sentinel counts as not computed, so a computed null still counts as
        // initialized.
        return this.value != DialogFactory.UNINITIALIZED;
    }

    public final String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
