/*
 * A memory accessor over sun.misc.Unsafe. Boolean and byte access goes through Platform, picking
 * the fast or slow byte routine by Platform.hasFastPath, while double and float are converted to
 * and from their long and int bit patterns and handed to the long and int accessors. Every
 * method's two switch branches run identical code, so index does not change behaviour here.
 * Unaligned access is reported as unsupported.
 */
package app.core;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends MemoryAccessorBase {
    /**
     * Selects between switch branches that are identical in every method of this class.
     */
    public final int index;

    public UnsafeMemoryAccessor2(Unsafe unsafe, int i) {
        super(unsafe);
        this.index = i;
    }

    @Override // app.core.MemoryAccessorBase
    public final boolean getBoolean(Object obj, long j) {
        switch (this.index) {
            case 0:
                // Any non-zero byte reads as true. For example, 2 gives true, and only 0 gives
                // false.
                return Platform.hasFastPath ? Platform.getByteFast(obj, j) != 0 : Platform.getByteSlow(obj, j) != 0;
            default:
                return Platform.hasFastPath ? Platform.getByteFast(obj, j) != 0 : Platform.getByteSlow(obj, j) != 0;
        }
    }

    @Override // app.core.MemoryAccessorBase
    public final byte getByte(Object obj, long j) {
        switch (this.index) {
            case 0:
                return Platform.hasFastPath ? Platform.getByteFast(obj, j) : Platform.getByteSlow(obj, j);
            default:
                return Platform.hasFastPath ? Platform.getByteFast(obj, j) : Platform.getByteSlow(obj, j);
        }
    }

    @Override // app.core.MemoryAccessorBase
    public final double getDouble(Object obj, long j) {
        switch (this.index) {
            case 0:
                // Reads 8 bytes as a long and reinterprets them bit for bit, so long
                // 0x3FF0000000000000 reads as 1.0.
                return Double.longBitsToDouble(getLong(obj, j));
            default:
                return Double.longBitsToDouble(getLong(obj, j));
        }
    }

    @Override // app.core.MemoryAccessorBase
    public final float getFloat(Object obj, long j) {
        switch (this.index) {
            case 0:
                // Reads 4 bytes as an int and reinterprets them, so int 0x3F800000 reads as 1.0f.
                return Float.intBitsToFloat(getInt(obj, j));
            default:
                return Float.intBitsToFloat(getInt(obj, j));
        }
    }

    @Override // app.core.MemoryAccessorBase
    public final void putBoolean(Object obj, long j, boolean z) {
        switch (this.index) {
            case 0:
                if (Platform.hasFastPath) {
                    // true is stored as byte 1 and false as 0, which getBoolean's non-zero test
                    // reads back correctly.
                    Platform.putByteFast(obj, j, z ? (byte) 1 : (byte) 0);
                    break;
                } else {
                    Platform.putByteSlow(obj, j, z ? (byte) 1 : (byte) 0);
                    break;
                }
            default:
                if (Platform.hasFastPath) {
                    Platform.putByteFast(obj, j, z ? (byte) 1 : (byte) 0);
                    break;
                } else {
                    Platform.putByteSlow(obj, j, z ? (byte) 1 : (byte) 0);
                    break;
                }
        }
    }

    @Override // app.core.MemoryAccessorBase
    public final void putByte(Object obj, long j, byte b) {
        switch (this.index) {
            case 0:
                if (Platform.hasFastPath) {
                    Platform.putByteFast(obj, j, b);
                    break;
                } else {
                    Platform.putByteSlow(obj, j, b);
                    break;
                }
            default:
                if (Platform.hasFastPath) {
                    Platform.putByteFast(obj, j, b);
                    break;
                } else {
                    Platform.putByteSlow(obj, j, b);
                    break;
                }
        }
    }

    @Override // app.core.MemoryAccessorBase
    public final void putDouble(Object obj, long j, double d) {
        switch (this.index) {
            case 0:
                // doubleToLongBits collapses every NaN to one canonical pattern, so a NaN's
                // payload bits are not preserved.
                putLong(obj, j, Double.doubleToLongBits(d));
                break;
            default:
                putLong(obj, j, Double.doubleToLongBits(d));
                break;
        }
    }

    @Override // app.core.MemoryAccessorBase
    public final void putFloat(Object obj, long j, float f) {
        switch (this.index) {
            case 0:
                // putInt takes the value first and the object last, the reverse of this method's
                // parameter order.
                putInt(Float.floatToIntBits(f), j, obj);
                break;
            default:
                putInt(Float.floatToIntBits(f), j, obj);
                break;
        }
    }

    @Override // app.core.MemoryAccessorBase
    public final boolean supportsUnaligned() {
        switch (this.index) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
