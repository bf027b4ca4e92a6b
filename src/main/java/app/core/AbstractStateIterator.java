/*
 * Turns a subclass's computeNext into a read-only Iterator using the state field. State 0 means no
 * value has been computed, 1 means nextValue is ready, 2 means the sequence has ended, and 3 means
 * a computation is running or did not finish. computeNext must leave state at 1 with nextValue
 * set, or at 2.
 */
package app.core;

import java.util.Iterator;

public abstract class AbstractStateIterator implements Iterator, Indexed {
    public int state;
    public Object nextValue;

    @Override
    public final boolean hasNext() {
        int state = this.state;
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    return false;
                }
                // This point is reached in state 3, after an earlier computeNext threw or returned
                // without choosing 1 or 2.
                MultiTypeHandler.throwIllegalArgumentMessage("hasNext called when the iterator is in the FAILED state.");
                return false;
            }
            return true;
        }
        // State is set to 3 before computing, so a computeNext that fails part-way leaves the
        // iterator in the failed state.
        this.state = 3;
        computeNext();
        return this.state == 1;
    }

    @Override
    public final Object next() {
        int state = this.state;
        if (state == 1) {
            // Handing out the value resets state to 0, so the next call computes a fresh value.
            this.state = 0;
            return nextValue;
        }
        if (state != 2) {
            this.state = 3;
            computeNext();
            if (this.state == 1) {
                this.state = 0;
                return nextValue;
            }
        }
        ApiDispatcher.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public abstract void computeNext();
}
