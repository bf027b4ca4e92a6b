/*
 * A singleton FlowCollector that ignores every emitted value and returns UnitValue.INSTANCE at
 * once, never touching the continuation.
 */
package app.core;

public final class NoOpFlowCollector implements FlowCollector {
    public static final NoOpFlowCollector INSTANCE = new NoOpFlowCollector();

    @Override public Object emit(Object value, Continuation2 continuation) {
        return UnitValue.INSTANCE;
    }
}
