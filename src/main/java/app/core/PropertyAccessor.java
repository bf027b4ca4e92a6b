/*
 * Read access to a delegated property that is also usable as a one-argument function.
 */
package app.core;

public interface PropertyAccessor extends kotlin.jvm.functions.Function1, Function1Like {
    Object get(Object thisRef);

    Object getDelegate(Object thisRef);

    ViewStateSource getGetter();
}
