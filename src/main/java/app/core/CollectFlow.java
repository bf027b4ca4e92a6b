/*
 * Wraps an upstream Collector as a flow stage whose collection just forwards each collector to
 * that upstream. Changing the context, capacity or overflow policy yields a new CollectFlow over
 * the same upstream.
 */
package app.core;

public final class CollectFlow extends FlowProducerBase {
    public CollectFlow(Collector collector, ContextChain contextChain, int i, BufferOverflowPolicy bufferOverflowPolicy, int i2) {
        // Bits of i2 mark omitted arguments: 2 selects EmptyContext, 4 selects capacity -3, and 8
        // selects SUSPEND. With i2 = 6 the given policy is kept, while context and capacity take
        // their defaults.
        this(collector, (i2 & 2) != 0 ? EmptyContext.INSTANCE : contextChain, (i2 & 4) != 0 ? -3 : i, (i2 & 8) != 0 ? BufferOverflowPolicy.SUSPEND : bufferOverflowPolicy);
    }

    @Override
    public final ChannelBase withContext(ContextChain contextChain, int i, BufferOverflowPolicy bufferOverflowPolicy) {
        return new CollectFlow(this.flow, contextChain, i, bufferOverflowPolicy);
    }

    public CollectFlow(Collector collector, ContextChain contextChain, int i, BufferOverflowPolicy bufferOverflowPolicy) {
        super(collector, contextChain, i, bufferOverflowPolicy);
    }

    @Override
    public final Collector getUpstream() {
        return this.flow;
    }

    @Override
    public final Object runCollect(FlowCollector flowCollector, Continuation2 coroutineContinuation2) {
        Object collect = this.flow.collect(flowCollector, coroutineContinuation2);
        // The suspension marker is passed up unchanged so the caller suspends. Any other result
        // counts as completion and becomes UnitValue.
        return collect == SuspendState.COROUTINE_SUSPENDED ? collect : UnitValue.INSTANCE;
    }
}
