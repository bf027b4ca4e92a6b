/*
 * Holds shared helpers for message code: a UTF-8 charset and one empty byte array, both set in the
 * static initializer, a null check that reports through SharedCallbacks.throwNull, and a hash for
 * long values.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ProtoInternal {
    public static final Charset UTF_8;
    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName("US-ASCII");
        UTF_8 = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);
        // Size limit checks for a reader over the empty buffer
        int size = EMPTY_BYTES.length;
        try {
            if (size < 0) {
                throw DecodeException.negative();
            }
            if (size > Integer.MAX_VALUE) {
                throw DecodeException.tooLarge();
            }
        } catch (DecodeException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void requireNonNull(Object value, String name) {
        if (value == null) {
            SharedCallbacks.throwNull(name);
        }
    }

    /**
     * Folds the high 32 bits into the low 32 by XOR before truncating; for example 0x100000001L
     * gives 0x100000000, whose low 32 bits are 0.
     */
    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }
}
