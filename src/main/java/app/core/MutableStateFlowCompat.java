/*
 * Declares a state value that can be read, set and compare-and-set, and that is also a shared
 * flow.
 */
package app.core;

public interface MutableStateFlowCompat extends ValueHolder, MutableSharedFlowCompat {
    @Override
    Object getValue();

    boolean compareAndSet(Object expect, Object update);

    void setValue(Object obj);
}
