/*
 * Base for a configurable flow holding a context, a capacity and an overflow policy. fuse merges a
 * requested configuration into this one and either returns this or asks the subclass for a copy
 * through copyWith. collect runs collection in a MultiStepCoroutine, and produceIn starts a
 * ChannelJob that fills a new channel. Subclasses supply produce and copyWith.
 */
package app.core;

import java.util.ArrayList;
import app.ui.Checks;

public abstract class ChannelBase implements SharedFlowSource {
    public final ContextChain context;
    public final int capacity;
    public final BufferOverflowPolicy onBufferOverflow;

    public ChannelBase(ContextChain context, int capacity, BufferOverflowPolicy onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    @Override
    public final DataFlow fuse(ContextChain requestedContext, int requestedCapacity,
            BufferOverflowPolicy requestedOverflow) {
        ContextChain ownContext = this.context;
        ContextChain newContext = requestedContext.plus(ownContext);
        int ownCapacity = this.capacity;
        BufferOverflowPolicy ownOverflow = this.onBufferOverflow;
        // Capacities are merged and the own policy kept only when SUSPEND is requested. Any other
        // requested policy replaces the own one, and the requested capacity passes through
        // unchanged.
        if (requestedOverflow == BufferOverflowPolicy.SUSPEND) {
            // Merge capacities; a negative sum saturates at Integer.MAX_VALUE.
            if (ownCapacity != -3) {
                if (requestedCapacity != -3) {
                    if (ownCapacity != -2) {
                        if (requestedCapacity != -2) {
                            // Example: own 4 with requested 8 gives 12; own 4 with requested -2
                            // gives 4; own Integer.MAX_VALUE with requested 1 overflows negative
                            // and becomes Integer.MAX_VALUE.
                            requestedCapacity += ownCapacity;
                            if (requestedCapacity < 0) {
                                requestedCapacity = Integer.MAX_VALUE;
                            }
                        } else {
                            requestedCapacity = ownCapacity;
                        }
                    }
                } else {
                    requestedCapacity = ownCapacity;
                }
            }
            requestedOverflow = ownOverflow;
        }
        // When nothing would change, the same instance is returned, so no copy is made.
        if (Checks.areEqual(newContext, ownContext) && requestedCapacity == ownCapacity
                && requestedOverflow == ownOverflow) {
            return this;
        }
        return copyWith(newContext, requestedCapacity, requestedOverflow);
    }

    @Override
    public Object collect(ValueCollector collector, Continuation2 continuation) {
        Object result = BaseOptions.runWithContext(new MultiStepCoroutine(collector, this, null, 0), continuation);
        // The suspension marker is passed back so the caller suspends; a completed run yields
        // Unit.
        if (result == SuspendMarkers.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Returns null by default. Subclasses may return text that toString places first.
     */
    public String extraInfo() {
        return null;
    }

    public DataFlow openReceiver() {
        return null;
    }

    public ChannelLike produceIn(HasCoroutineContext scope) {
        int ownCapacity = this.capacity;
        // The channel never receives -3; it is replaced with -2.
        int channelCapacity = ownCapacity == -3 ? -2 : ownCapacity;
        ProducerBlock block = new ProducerBlock(this, null, 3);
        ChannelBuffer channel = RuntimeHelpers.createChannel(channelCapacity, onBufferOverflow, null, 4);
        ContextChain jobContext = ContextHelpers.newContext(scope, context);
        ChannelJob job = new ChannelJob(jobContext, channel);
        job.start(StartMode.ATOMIC, job, block);
        return job;
    }

    @Override
    public String toString() {
        ArrayList<String> list = new ArrayList<>(4);
        String extra = extraInfo();
        if (extra != null) {
            list.add(extra);
        }
        // Default settings are left out: empty context, capacity -3 and SUSPEND. For example,
        // capacity 8 with the other defaults prints as "ClassName[capacity=8]".
        if (context != EmptyContext.INSTANCE) {
            list.add("context=" + context);
        }
        if (capacity != -3) {
            list.add("capacity=" + capacity);
        }
        if (onBufferOverflow != BufferOverflowPolicy.SUSPEND) {
            list.add("onBufferOverflow=" + onBufferOverflow);
        }
        return TextHelpers.closeWith(new StringBuilder().append(getClass().getSimpleName()).append('['),
                CollectionTools.join(list, ", ", null, null, 0, null, 62), ']');
    }

    public abstract Object produce(SendScope scope, Continuation2 continuation);

    public abstract ChannelBase copyWith(ContextChain context, int capacity, BufferOverflowPolicy onBufferOverflow);
}
