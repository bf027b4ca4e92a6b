package app.core;

import kotlin.jvm.functions.Function0;

/**
 * A value computed by its initializer on first use and then kept: LazyValue under another name
 * the code uses.
 */
public final class LazyHolder<T> extends LazyValue<T> {
    public LazyHolder(Function0<? extends T> initializer) {
        super(initializer);
    }
}
