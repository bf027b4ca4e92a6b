/*
 * UTF-8 helpers. encodedLength counts the bytes a string needs. incompleteSequenceAt and the pack
 * methods fold the bytes of a sequence cut off at a buffer's end into one int, or return -1 when
 * the range checks fail.
 */
package app.core;

public abstract class Utf8Utils {
    /**
     * Mode 1 is chosen only when unaligned and unsafe memory access are both available and the
     * code is not on the Android runtime; otherwise mode 0 is used.
     */
    public static final Utf8Processor utf8Strategy =
            UnsafeMemory.unalignedAccess && UnsafeMemory.unsafeAvailable && !TestEnvironment.isAndroidRuntime()
                    ? new Utf8Processor(1)
                    : new Utf8Processor(0);

    /**
     * Expects the lead byte at i0 - 1 and 0 to 2 further bytes before limit; any other count
     * throws AssertionError.
     */
    public static int incompleteSequenceAt(byte[] bytes, int i0, int limit) {
        int i = i0;
        int byte1 = bytes[i - 1];
        int limit2 = limit - i;
        if (limit2 == 0) {
            return byte1 > -12 ? -1 : byte1;
        } else if (limit2 == 1) {
            return packTwoBytes(byte1, bytes[i]);
        } else if (limit2 == 2) {
            return packThreeBytes(byte1, bytes[i], bytes[i + 1]);
        } else {
            throw new AssertionError();
        }
    }

    public static int encodedLength(String sequence) {
        int length = sequence.length();
        int i0;
        for (i0 = 0; i0 < length; i0++) {
            if (sequence.charAt(i0) >= 128) break;
        }
        int utf8Length = length;
        int i = i0;
        while (true) {
            if (i >= length) {
                break;
            }
            char c = sequence.charAt(i);
            if (c >= 2048) {
                int utf16Length = sequence.length();
                int j = i;
                while (j < utf16Length) {
                    char cJ = sequence.charAt(j);
                    if (cJ >= 2048) {
                        // Chars from 2048 up take three bytes. A valid surrogate pair adds 2 at
                        // the high half and skips the low half, giving four bytes for the two
                        // chars.
                        utf8Length += 2;
                        if (55296 <= cJ && cJ <= 57343) {
                            if (Character.codePointAt(sequence, j) < 65536) {
                                throw new UnpairedSurrogateException(j, utf16Length);
                            }
                            j++;
                        }
                    } else {
                        // (127 - c) >>> 31 is 1 for c above 127 and 0 otherwise. For example, é
                        // (233) gives -106, whose sign bit yields 1, so it takes two bytes.
                        utf8Length += (127 - cJ) >>> 31;
                    }
                    j++;
                }
                break;
            }
            utf8Length += (127 - c) >>> 31;
            i++;
        }
        // A total below the char count means the int wrapped around, so the message adds 2^32 to
        // report the real length.
        if (utf8Length >= length) {
            return utf8Length;
        }
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (((long) utf8Length) + 4294967296L));
    }

    public static int packTwoBytes(int byte1, int byte2) {
        if (byte1 > -12 || byte2 > -65) {
            return -1;
        }
        return (byte1 ^ (byte2 << 8));
    }

    public static int packThreeBytes(int byte1, int byte2, int byte3) {
        if (byte1 > -12 || byte2 > -65 || byte3 > -65) {
            return -1;
        }
        return ((byte1 ^ (byte2 << 8)) ^ (byte3 << 16));
    }
}
