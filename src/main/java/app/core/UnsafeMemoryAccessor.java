/*
 * Unsafe-backed accessor that reads and writes bytes and booleans through UnsafeMemory's
 * endian-specific helpers, picked by the IS_BIG_ENDIAN flag. Floating-point access is built on
 * integer access: doubles use getLong and putLong, floats use getInt and putInt, and the standard
 * raw-bit methods convert between them. Every switch on mode has identical branches, so behavior
 * is the same for any mode value.
 */
package app.core;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends UnsafeAccessor2 {
    public final int mode;

    public UnsafeMemoryAccessor(Unsafe unsafe, int mode) {
        super(unsafe);
        this.mode = mode;
    }

    @Override
    public final boolean getBoolean(Object obj, long offset) {
        switch (this.mode) {
            case 0:
                // A stored byte reads as true whenever it is nonzero, so 2 reads as true just like
                // 1.
                return (UnsafeMemory.IS_BIG_ENDIAN ? UnsafeMemory.getByteBigEndian(obj, offset) : UnsafeMemory.getByteLittleEndian(obj, offset)) != 0;
            default:
                return (UnsafeMemory.IS_BIG_ENDIAN ? UnsafeMemory.getByteBigEndian(obj, offset) : UnsafeMemory.getByteLittleEndian(obj, offset)) != 0;
        }
    }

    @Override
    public final byte getByte(Object obj, long offset) {
        switch (this.mode) {
            case 0:
                return UnsafeMemory.IS_BIG_ENDIAN ? UnsafeMemory.getByteBigEndian(obj, offset) : UnsafeMemory.getByteLittleEndian(obj, offset);
            default:
                return UnsafeMemory.IS_BIG_ENDIAN ? UnsafeMemory.getByteBigEndian(obj, offset) : UnsafeMemory.getByteLittleEndian(obj, offset);
        }
    }

    @Override
    public final double getDouble(Object obj, long offset) {
        switch (this.mode) {
            case 0:
                // The 64 bits are read as a long and reinterpreted, so the bits 0x3FF0000000000000
                // give 1.0.
                return Double.longBitsToDouble(getLong(obj, offset));
            default:
                return Double.longBitsToDouble(getLong(obj, offset));
        }
    }

    @Override
    public final float getFloat(Object obj, long offset) {
        switch (this.mode) {
            case 0:
                // The same idea with 32 bits: the int bits 0x3F800000 read back as 1.0f.
                return Float.intBitsToFloat(getInt(obj, offset));
            default:
                return Float.intBitsToFloat(getInt(obj, offset));
        }
    }

    @Override
    public final void putBoolean(Object obj, long offset, boolean value) {
        switch (this.mode) {
            case 0:
                if (UnsafeMemory.IS_BIG_ENDIAN) {
                    // True is written as 1 and false as 0, which getBoolean reads back as the same
                    // value.
                    UnsafeMemory.putByteBigEndian(obj, offset, value ? (byte) 1 : (byte) 0);
                    return;
                } else {
                    UnsafeMemory.putByteLittleEndian(obj, offset, value ? (byte) 1 : (byte) 0);
                    return;
                }
            default:
                if (UnsafeMemory.IS_BIG_ENDIAN) {
                    UnsafeMemory.putByteBigEndian(obj, offset, value ? (byte) 1 : (byte) 0);
                    return;
                } else {
                    UnsafeMemory.putByteLittleEndian(obj, offset, value ? (byte) 1 : (byte) 0);
                    return;
                }
        }
    }

    @Override
    public final void putByte(Object obj, long offset, byte value) {
        switch (this.mode) {
            case 0:
                if (UnsafeMemory.IS_BIG_ENDIAN) {
                    UnsafeMemory.putByteBigEndian(obj, offset, value);
                    return;
                } else {
                    UnsafeMemory.putByteLittleEndian(obj, offset, value);
                    return;
                }
            default:
                if (UnsafeMemory.IS_BIG_ENDIAN) {
                    UnsafeMemory.putByteBigEndian(obj, offset, value);
                    return;
                } else {
                    UnsafeMemory.putByteLittleEndian(obj, offset, value);
                    return;
                }
        }
    }

    @Override
    public final void putDouble(Object obj, long offset, double value) {
        switch (this.mode) {
            case 0:
                // doubleToLongBits collapses every NaN to a single canonical pattern, so a stored
                // NaN may not keep its exact payload.
                putLong(obj, offset, Double.doubleToLongBits(value));
                return;
            default:
                putLong(obj, offset, Double.doubleToLongBits(value));
                return;
        }
    }

    @Override
    public final void putFloat(Object obj, long offset, float value) {
        switch (this.mode) {
            case 0:
                // putInt here takes the bit pattern first and the object last, the reverse of the
                // order putLong uses above; floatToIntBits also collapses every NaN to one
                // pattern.
                putInt(Float.floatToIntBits(value), offset, obj);
                return;
            default:
                putInt(Float.floatToIntBits(value), offset, obj);
                return;
        }
    }

    @Override
    public final boolean supportsUnsafeArrayOps() {
        switch (this.mode) {
            case 0:
                // Returns false for every mode value.
                return false;
            default:
                return false;
        }
    }
}
