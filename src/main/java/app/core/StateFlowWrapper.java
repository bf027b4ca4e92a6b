/*
 * Read-only view of a DelegatingStateFlow. collect and getValue both go straight to
 * source.delegate, so this object holds no value of its own.
 */
package app.core;

public final class StateFlowWrapper implements ValueHolder {
    public final DelegatingStateFlow source;

    public StateFlowWrapper(DelegatingStateFlow source) {
        this.source = source;
    }

    @Override
    public final Object collect(ValueCollector collector, Continuation2 continuation) {
        return this.source.delegate.collect(collector, continuation);
    }

    // Meldet sich bei aktivem Thread-Tracking als gelesen an und liefert den aktuellen Wert.
    public final Object trackValue(Function1Like function1) {
        // Registration happens only when threadFlag holds Boolean.TRUE; the delegate's current
        // value is returned either way.
        if (EqualityUtils.areEqual(Rfc822Parser.threadFlag.get(), Boolean.TRUE)) {
            Rfc822Parser.threadValue.set(this);
        }
        return this.source.delegate.getValue();
    }

    @Override
    public final Object getValue() {
        return this.source.delegate.getValue();
    }
}
