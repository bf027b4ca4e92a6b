package app.core;

/**
 * A boxed kotlin.ULong: the unsigned 64-bit value held in a long.
 */
public final class ULongBox {
    public final long value;

    public ULongBox(long value) {
        this.value = value;
    }

    /** The unsigned decimal text as a ULongBox (kotlin's toULongOrNull), or null when it is none. */
    public static ULongBox parseOrNull(String text) {
        try {
            return new ULongBox(Long.parseUnsignedLong(text));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return Long.toUnsignedString(value);
    }
}
