/*
 * Flow producer that stores a three-argument function beside the base class's source, context,
 * capacity and overflow settings. Copies keep the function and source and replace only those
 * settings. collect runs a FlowSuspendLambda in a context and passes the coroutine suspension
 * marker through unchanged.
 */
package app.core;

public final class ProducerFlow extends FlowProducerBase {
    public final TripleParamFunction flow;

    public ProducerFlow(TripleParamFunction flow, Collector source, ContextChain context, int capacity, BufferOverflowPolicy onBufferOverflow) {
        super(source, context, capacity, onBufferOverflow);
        this.flow = flow;
    }

    @Override
    public final ChannelBase copy(ContextChain context, int capacity, BufferOverflowPolicy bufferOverflow) {
        return new ProducerFlow(this.flow, this.source, context, capacity, bufferOverflow);
    }

    @Override
    public final Object collect(li1 collector, Continuation2 continuation) {
        Object unit = BaseOptions.runWithContext(new FlowSuspendLambda(this, collector, null), continuation);
        // Any other result is replaced by the unit value.
        return unit == qw0.COROUTINE_SUSPENDED ? unit : UnitValue.INSTANCE;
    }
}
