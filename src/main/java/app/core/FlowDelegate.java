/*
 * Collects the upstream flow through an r31 wrapper that holds this flow, a u85 holder and the
 * downstream collector. It returns the suspension marker unchanged and yb6.a otherwise.
 */
package app.core;

public final class FlowDelegate implements ki1 {
    public final ki1 upstream;

    public FlowDelegate(ki1 upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(li1 flowCollector, tv0 continuation) {
        u85 previous = new u85();
        // A new holder is made per collect call, so separate collections never share what was
        // previously seen.
        previous.b = nn2.h;
        r31 distinctCollector = new r31(this, previous, flowCollector);
        Object result = upstream.collect(distinctCollector, continuation);
        if (result == qw0.COROUTINE_SUSPENDED) {
            return result;
        }
        return yb6.a;
    }
}
