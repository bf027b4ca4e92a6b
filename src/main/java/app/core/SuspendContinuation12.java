/*
 * Holds the state for SuspendOwner.processItems between suspensions: the resume value, the
 * labelBits and the loop state (cursor, iterator, source). On resume it re-enters processItems
 * with itself.
 */
package app.core;

import java.util.Iterator;

public final class SuspendContinuation12 extends InterceptingContinuation {
    public IterationState cursor;
    public Object result;
    public int labelBits;
    public final SuspendOwner owner;

    public SuspendContinuation12(SuspendOwner storageItemHolder, InterceptingContinuation interceptingContinuation) {
        super(interceptingContinuation);
        this.owner = storageItemHolder;
    }

    public Iterator iterator;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of labelBits on each resume and leaves the remaining bits as they were.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.processItems(this);
    }

    public SuspendOwner source;
}
