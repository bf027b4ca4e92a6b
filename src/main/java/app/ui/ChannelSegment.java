/*
 * Stores a fixed-size block of channel cells in one AtomicReferenceArray, with two slots per cell:
 * slot 2i holds cell i's element and slot 2i+1 its state. tryResume moves a waiting or closed cell
 * to a resumed state by compare-and-set. It then clears the element and releases the cell, and for
 * sender cells it hands the old element to the parent's callback. release reports receiver cells
 * to the parent by their channel-wide index before calling remove.
 */
package app.ui;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ChannelSegment extends SegmentBase {

    public final AtomicReferenceArray states;
    public final ChannelImpl parent;

    public ChannelSegment(long id, ChannelSegment prev, ChannelImpl parent, int pointers) {
        super(id, prev, pointers);
        this.parent = parent;
        // Twice SEGMENT_SIZE, because each cell takes one element slot and one state slot.
        this.states = new AtomicReferenceArray(ChannelConstants.SEGMENT_SIZE * 2);
    }

    public final void release(int index, boolean isReceiver) {
        if (isReceiver) {
            // The channel-wide index is the segment id times the segment size plus the cell index,
            // so for a size of 32, segment 3 and cell 5 this is 101.
            this.parent.markSegmentDone((long) ChannelConstants.SEGMENT_SIZE * this.id + (long) index);
        }
        this.remove();
    }

    @Override
    public final void tryResume(int i, ExecutionContext coroutineContext) {
        boolean isSender;
        boolean casState;
        // Indexes at or above SEGMENT_SIZE mark sender cells and are shifted back down, so
        // SEGMENT_SIZE + 3 means sender cell 3.
        if (i >= ChannelConstants.SEGMENT_SIZE) {
            isSender = true;
        } else {
            isSender = false;
        }
        if (isSender) {
            i -= ChannelConstants.SEGMENT_SIZE;
        }
        int i2 = i;
        // The element is read once before the loop so it can still go to the callback after
        // setElem clears the slot.
        Object elemValue = this.states.get(i2 * 2);
        while (true) {
            Object stateValue = getState(i2);
            boolean isWaiter = stateValue instanceof SuspendedWaiter;
            ChannelImpl channelParent = this.parent;
            if ((isWaiter || (stateValue instanceof ClosedToken))) {
                Object coroutineObj = isSender ? ChannelConstants.RESUMED_SENDER : ChannelConstants.RESUMED_RECEIVER;
                // If another thread changed the state first, the CAS fails and the loop re-reads
                // the state and decides again.
                casState = this.casState(i2, stateValue, coroutineObj);
                if (casState) {
                    this.setElem(i2, null);
                    this.release(i2, !isSender);
                    if ((isSender) && (channelParent.callback != null)) {
                        AppUtils.invokeHandlerSafely(channelParent.callback, elemValue, coroutineContext);
                    }
                    return;
                }
            } else if ((stateValue != ChannelConstants.RESUMED_SENDER) && (stateValue != ChannelConstants.RESUMED_RECEIVER)) {
                if ((stateValue != ChannelConstants.CANCELLED) && (stateValue != ChannelConstants.CLOSED)) {
                    // INTERRUPTED_SEND, EMPTY and DONE end the call with no change, and any state
                    // not listed is reported as unexpected.
                    if ((stateValue != ChannelConstants.INTERRUPTED_SEND) && (stateValue != ChannelConstants.EMPTY) && (stateValue != ChannelConstants.DONE)) {
                        StateErrors.unexpected(stateValue, "unexpected state: ");
                        return;
                    } else {
                        return;
                    }
                }
            } else {
                this.setElem(i2, null);
                if ((isSender) && (channelParent.callback != null)) {
                    AppUtils.invokeHandlerSafely(channelParent.callback, elemValue, coroutineContext);
                }
                return;
            }
        }
    }

    /**
     * Returns false only once the state slot holds something other than obj, compared by
     * reference; while it still holds obj the CAS is retried.
     */
    public final boolean casState(int i, Object obj, Object obj2) {
        int i2 = (i * 2) + 1;
        while (!this.states.compareAndSet(i2, obj, obj2)) {
            if (this.states.get(i2) != obj) {
                return false;
            }
        }
        return true;
    }

    public final Object getState(int index) {
        return this.states.get((index * 2) + 1);
    }

    public final void setElem(int index, Object value) {
        this.states.set(index * 2, value);
    }

    public final void setState(int index, Object value) {
        this.states.set((index * 2) + 1, value);
    }

    @Override
    public final int segmentSize() {
        return ChannelConstants.SEGMENT_SIZE;
    }
}
