/*
 * A two-argument function object, shared through INSTANCE, that builds a new ChannelSegment from a
 * numeric id and an existing segment.
 */
package app.core;

import java.util.Objects;
import app.ui.ChannelSegment;

public final class CreateSegmentFunction2 extends ReflectiveFunctionBase implements ResultCallback4 {
    public static final CreateSegmentFunction2 INSTANCE = new CreateSegmentFunction2(2, ChannelSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public CreateSegmentFunction2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object id, Object segment) {
        long segmentId = ((Number) id).longValue();
        ChannelSegment channelSegment = (ChannelSegment) segment;
        // The existing segment and its h value are passed to the new one, and
        // Objects.requireNonNull throws NullPointerException if h is null.
        return new ChannelSegment(segmentId, channelSegment, Objects.requireNonNull(channelSegment.h), 0);
    }
}
