/*
 * Collects the source flow through one of six mapping variants chosen by index. Each call wraps
 * the downstream collector in a MappedCollector whose mode is derived from the index and passes it
 * to the source's collect with the same continuation. Any result other than the suspended marker
 * is reported as the unit value. The index is fixed at construction, so one instance always
 * applies the same mapping.
 */
package app.core;

public final class IndexedFlowMapper implements Collector {
    public final ValueHolder source;
    public final int index;

    public IndexedFlowMapper(ValueHolder source, int index) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final Object collect(li1 collector, Continuation2 continuation) {
        Object result;
        // The index maps to a mode as 0→0, 1→3, 2→4, 3→5 and 4→6; any other index, negatives
        // included, falls through to mode 7.
        switch (index) {
            case 0:
                result = this.source.collect(new MappedCollector(collector, 0), continuation);
                // The suspended marker is passed back unchanged so the caller suspends; any other
                // return means collection finished and is reported as unit.
                return result == SuspendState.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 1:
                result = this.source.collect(new MappedCollector(collector, 3), continuation);
                return result == SuspendState.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 2:
                result = this.source.collect(new MappedCollector(collector, 4), continuation);
                return result == SuspendState.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 3:
                result = this.source.collect(new MappedCollector(collector, 5), continuation);
                return result == SuspendState.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 4:
                result = this.source.collect(new MappedCollector(collector, 6), continuation);
                return result == SuspendState.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            default:
                result = this.source.collect(new MappedCollector(collector, 7), continuation);
                return result == SuspendState.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
        }
    }
}
