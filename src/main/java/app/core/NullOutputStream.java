/*
 * OutputStream that discards every byte written to it. The array variants still reject a null
 * array, and the offset variant passes its bounds to a position check.
 */
package app.core;

import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {
    @Override // java.lang.Object
    public final String toString() {
        return "ByteStreams.nullOutputStream()";
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bArr, int off, int len) {
        bArr.getClass();
        // Bounds are checked even though nothing is stored. For example, off 4 and len 8 on a
        // 10-byte array passes start 4, end 12 and size 10.
        AppUtils6.checkPositionIndexes(off, len + off, bArr.length);
    }

    @Override // java.io.OutputStream
    public final void write(int b) {
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bArr) {
        bArr.getClass();
    }
}
