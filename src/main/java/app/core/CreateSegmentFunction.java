/*
 * Provides a shared two-argument function that makes a SemaphoreSegment from a numeric id and a
 * previous segment. It carries the reflective name and signature of createSegment on
 * SemaphoreConstants.
 */
package app.core;

import app.ui.SemaphoreSegment;

public final class CreateSegmentFunction extends ReflectiveFunctionBase implements ResultCallback4 {

    public static final CreateSegmentFunction SEGMENT_FACTORY;

    static {
        CreateSegmentFunction segmentFactory = new CreateSegmentFunction(2, SemaphoreConstants.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);
        SEGMENT_FACTORY = segmentFactory;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a Number and the second a SemaphoreSegment; anything else
        // fails the cast.
        long id = ((Number) p1).longValue();
        SemaphoreSegment prev = (SemaphoreSegment) p2;
        int spin = SemaphoreConstants.MAX_SPIN_CYCLES;
        return new SemaphoreSegment(id, prev, 0);
    }

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
