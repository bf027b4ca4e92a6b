/*
 * Wraps a SuspendOwner so it can act as a DataFlow: collection is delegated to the upstream, and
 * buffering is handed to AppContextHolder.fuse.
 */
package app.core;

public final class FlowWrapper implements OfflineMailSource, DataFlow, SharedFlowSource {
    public final SuspendOwner upstream;

    public FlowWrapper(SuspendOwner flow) {
        this.upstream = flow;
    }

    @Override
    public final Object collect(EmissionCollector collector, Continuation2 continuation) {
        Object result = this.upstream.collect(collector, continuation);
        // Both branches yield the upstream result, so suspension markers and completed values pass
        // through unchanged.
        return result == SuspendMarker.COROUTINE_SUSPENDED ? SuspendMarker.COROUTINE_SUSPENDED : result;
    }

    @Override
    public final DataFlow buffer(Presence context, int capacity, BufferOverflowPolicy onBufferOverflow) {
        return AppContextHolder.fuse(this, context, capacity, onBufferOverflow);
    }
}
