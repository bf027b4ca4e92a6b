/*
 * Presents an existing channel as a flow. Capacity -3, the default from the one-argument
 * constructor, means the channel is read as it is: collect consumes it directly and produceIn
 * returns the same channel. Any other capacity, set through copyWith, goes through ChannelBase's
 * collect and produceIn, whose producer reaches produce. produce forwards each received element
 * into the producer scope.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ChannelBackedFlow extends ChannelBase {
    public final ChannelLike channel;

    public ChannelBackedFlow(ChannelLike channel) {
        this(channel, EmptyContext.instance, -3, BufferOverflowPolicy.SUSPEND);
    }

    private volatile int consumed$volatile;

    static {
        AtomicIntegerFieldUpdater.newUpdater(ChannelBackedFlow.class, "consumed$volatile");
    }

    @Override
    public final String extraInfo() {
        return "channel=" + channel;
    }

    @Override
    public final Object produce(ProducerChannel producerScope, Continuation2 coroutineContinuation2) {
        Object object = CoroutineSupport.consumeChannelSuspending(new ProducerFlowCollector(producerScope), channel, false, coroutineContinuation2);
        // The suspension marker is passed up unchanged; any other result completes with Unit.
        return object == SuspendState.COROUTINE_SUSPENDED ? object : UnitValue.INSTANCE;
    }

    @Override
    public final ChannelBase copyWith(ContextChain contextChain, int i, BufferOverflowPolicy bufferOverflowPolicy) {
        return new ChannelBackedFlow(channel, contextChain, i, bufferOverflowPolicy);
    }

    @Override
    public final Collector openReceiver() {
        // Returns a fresh wrapper over the same channel with default context, capacity and
        // overflow policy, not this instance's settings.
        return new ChannelBackedFlow(channel);
    }

    public ChannelBackedFlow(ChannelLike channelLike, ContextChain contextChain, int i, BufferOverflowPolicy bufferOverflowPolicy) {
        super(contextChain, i, bufferOverflowPolicy);
        this.channel = channelLike;
        consumed$volatile = 0;
    }

    @Override
    public final Object collect(ValueCollector flowCollector, Continuation2 coroutineContinuation2) {
        Object object2;
        // Kapazität -3: der vorhandene Kanal wird unverändert gelesen.
        if (this.capacity == -3) {
            object2 = CoroutineSupport.consumeChannelSuspending(flowCollector, this.channel, false, coroutineContinuation2);
            SuspendState coroutineSingletons = SuspendState.COROUTINE_SUSPENDED;
            if (object2 == coroutineSingletons) {
                return object2;
            }
        } else {
            Object object = super.collect(flowCollector, coroutineContinuation2);
            SuspendState coroutineSingletons2 = SuspendState.COROUTINE_SUSPENDED;
            if (object == coroutineSingletons2) {
                return object;
            }
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final ChannelLike produceIn(HasCoroutineContext hasCoroutineContext) {
        // With capacity -3 the wrapped channel itself is handed out and no producer is started.
        if (this.capacity == -3) {
            return this.channel;
        }
        return super.produceIn(hasCoroutineContext);
    }
}
