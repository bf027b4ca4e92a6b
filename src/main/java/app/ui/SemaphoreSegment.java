/*
 * Segment that keeps per-slot values in an AtomicReferenceArray of dm5.f entries, the same count
 * l() returns. m overwrites one slot with dm5.e and then calls the inherited n().
 */
package app.ui;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends gl5 {
    public final AtomicReferenceArray h;

    @Override
    public final int l() {
        return dm5.f;
    }

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        this.h = new AtomicReferenceArray<>(dm5.f);
    }

    @Override
    public final void m(int index, iw0 context) {
        this.h.set(index, dm5.e);
        n();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.f + ", hashCode=" + hashCode() + ']';
    }
}
