/*
 * Walks the source's bytes by index, from 0 up to a size read once at construction, returning each
 * as a boxed Byte. Asking for an element past the end goes through
 * IterationErrors.throwNoSuchElement.
 */
package app.core;

import java.util.Iterator;

/**
 * Read-only iterator over the bytes of a ByteString2 (kind 0) or an ArrayByteString (kind 1). Both
 * branches behave the same and differ only in the source cast.
 */
public final class ByteSeqIterator implements Iterator {
    public final int kind;
    public int position;
    /**
     * Read once from the source, so later size changes are not seen by this iterator.
     */
    public final int size;
    public final Object source;

    public ByteSeqIterator(ArrayByteString arrayByteString) {
        this.kind = 1;
        this.source = arrayByteString;
        this.position = 0;
        this.size = arrayByteString.size();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.position < this.size;
            default:
                return this.position < this.size;
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        Byte valueOf;
        switch (this.kind) {
            case 0:
                int i = this.position;
                // position is advanced before the read. With size 3, next returns indices 0, 1 and
                // 2, and hasNext then reports false.
                if (i < this.size) {
                    this.position = i + 1;
                    ByteString2 byteSeq = (ByteString2) this.source;
                    valueOf = byteSeq.internalByteAt(i);
                } else {
                    // The null assignment below is reached only if this call returns.
                    IterationErrors.throwNoSuchElement();
                    valueOf = null;
                }
                return valueOf;
            default:
                int i2 = this.position;
                if (i2 < this.size) {
                    this.position = i2 + 1;
                    ArrayByteString arrayByteString = (ArrayByteString) this.source;
                    valueOf = arrayByteString.internalByteAt(i2);
                } else {
                    IterationErrors.throwNoSuchElement();
                    valueOf = null;
                }
                return valueOf;
        }
    }

    /**
     * Removal is unsupported for both kinds.
     */
    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public ByteSeqIterator(ByteString2 byteSeq) {
        this.kind = 0;
        this.source = byteSeq;
        this.position = 0;
        this.size = byteSeq.size();
    }
}
