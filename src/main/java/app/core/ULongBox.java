package app.core;

/**
 * A boxed kotlin.ULong: the unsigned 64-bit value held in a long.
 */
public final class ULongBox {
    public final long value;

    public ULongBox(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return Long.toUnsignedString(value);
    }
}
