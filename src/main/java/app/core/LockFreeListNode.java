/*
 * Nodes of a doubly linked lock-free list whose links are read and swapped through Unsafe at the
 * field offsets found in the static block. A node's next starts null and changes once, either to a
 * successor by trySetNext or to the CLOSED marker by tryRemove. Both compare-and-swap against
 * null, so only one of them can succeed. remove unlinks this node by pointing the nearest alive
 * successor's prev at the nearest alive predecessor, and that predecessor's next at the successor,
 * retrying while neighbours change.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

/**
 * Each node's next field holds a successor, null at the tail, or AppContextHolder.CLOSED once the node
 * is closed to new successors; prev holds a predecessor or null.
 */
public abstract class LockFreeListNode {
    public static final AtomicReferenceFieldUpdater<LockFreeListNode, Object> nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeListNode.class, Object.class, "_next$volatile");
    public static final long nextOffset;
    public static final AtomicReferenceFieldUpdater<LockFreeListNode, Object> prevUpdater;
    public static final long prevOffset;
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;

    static {
        try {
            Unsafe unsafe = Platform.unsafe;
            nextOffset = unsafe.objectFieldOffset(LockFreeListNode.class.getDeclaredField("_next$volatile"));

            prevUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeListNode.class, Object.class, "_prev$volatile");
            prevOffset = unsafe.objectFieldOffset(LockFreeListNode.class.getDeclaredField("_prev$volatile"));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * prev starts at the given segment and next at null, the open tail state.
     */
    public LockFreeListNode(Segment segment) {
        this._prev$volatile = segment;
    }

    /**
     * Once prev is null, remove keeps it null for this node rather than relinking it.
     */
    public final void clearPrev() {
        prevUpdater.getClass();
        Platform.unsafe.putObjectVolatile(this, prevOffset, (Object) null);
    }

    /**
     * Follows prev links for as long as each one is removed; returns null if the chain ends first.
     */
    public final LockFreeListNode findPrevAlive() {
        LockFreeListNode prev = getPrev();
        while (prev != null && prev.isRemoved()) {
            prevUpdater.getClass();
            prev = (LockFreeListNode) Platform.unsafe.getObjectVolatile(prev, prevOffset);
        }
        return prev;
    }

    /**
     * A closed node reads as a tail.
     */
    public final LockFreeListNode getNext() {
        Object nextRaw = getNextRaw();
        return nextRaw == AppContextHolder.CLOSED ? null : (LockFreeListNode) nextRaw;
    }

    public final Object getNextRaw() {
        nextUpdater.getClass();
        return Platform.unsafe.getObjectVolatile(this, nextOffset);
    }

    public final LockFreeListNode getPrev() {
        prevUpdater.getClass();
        return (LockFreeListNode) Platform.unsafe.getObjectVolatile(this, prevOffset);
    }

    public abstract boolean isRemoved();

    /**
     * Closes next only while it is null. The loop repeats only when the swap failed but next still
     * reads null, and returns false once next holds a successor or CLOSED.
     */
    public final boolean tryRemove() {
        while (true) {
            nextUpdater.getClass();
            if (Platform.unsafe.compareAndSwapObject(this, nextOffset, null, AppContextHolder.CLOSED)) {
                return true;
            }
            if (Platform.unsafe.getObjectVolatile(this, nextOffset) != null) {
                return false;
            }
        }
    }

    public final void remove() {
        // A tail or closed node has nothing after it to relink and is left untouched.
        if (getNext() == null) {
            return;
        }
        loop0:
        while (true) {
            // Neighbours are looked up again on each pass because they may have been removed since
            // the last one.
            LockFreeListNode pred = findPrevAlive();
            LockFreeListNode next = getNext();
            while (true) {
                LockFreeListNode node = next;
                // Skip over successors that are removed themselves
                if (node.isRemoved()) {
                    next = node.getNext();
                    // The walk stops at the last node even if it is removed, since its null next
                    // leaves nowhere further to go.
                    if (next != null) {
                        continue;
                    }
                }
                while (true) {
                    prevUpdater.getClass();
                    Unsafe unsafe = Platform.unsafe;
                    long offset = prevOffset;
                    Object objectVolatile = unsafe.getObjectVolatile(node, offset);
                    // A node without prev keeps none; otherwise it is linked to the alive predecessor
                    LockFreeListNode newPrev = objectVolatile == null ? null : pred;
                    Unsafe unsafe2;
                    do {
                        unsafe2 = Platform.unsafe;
                        // prev is swapped first and pred.next published after it. A failed swap
                        // repeats while prev is unchanged; otherwise the enclosing loop rereads
                        // it.
                        if (unsafe2.compareAndSwapObject(node, prevOffset, objectVolatile, newPrev)) {
                            if (pred != null) {
                                nextUpdater.getClass();
                                unsafe2.putObjectVolatile(pred, nextOffset, node);
                            }
                            // Restarts when the successor was removed while still having a node
                            // after it, or when the predecessor was removed meanwhile.
                            if ((node.isRemoved() && node.getNext() != null) || (pred != null && pred.isRemoved())) {
                                continue loop0;
                            }
                            return;
                        }
                    } while (unsafe2.getObjectVolatile(node, offset) == objectVolatile);
                }
            }
        }
    }

    /**
     * Succeeds only while next is null, so it fails once a successor is set or tryRemove has
     * closed the node.
     */
    public final boolean trySetNext(Segment segment) {
        while (true) {
            nextUpdater.getClass();
            if (Platform.unsafe.compareAndSwapObject(this, nextOffset, null, segment)) {
                return true;
            }
            if (Platform.unsafe.getObjectVolatile(this, nextOffset) != null) {
                return false;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
