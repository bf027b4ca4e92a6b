package app.core;

import java.lang.reflect.Field;
import java.nio.ByteOrder;

import sun.misc.Unsafe;

/**
 * Unsafe memory access of the protobuf-lite runtime (its UnsafeUtil): the Unsafe instance when the
 * platform has one, the accessor built on it, and byte access emulated on aligned int words.
 */
public final class UnsafeMemory {
    private static final Unsafe UNSAFE = findUnsafe();
    /** The accessor, or null when Unsafe is not available. */
    public static final UnsafeAccessor2 accessor = UNSAFE == null ? null : new UnsafeMemoryAccessor(UNSAFE, 0);
    public static final boolean unsafeAvailable = UNSAFE != null;
    /** Unaligned word access is not assumed; byte access goes through aligned ints. */
    public static final boolean unalignedAccess = false;
    public static final boolean IS_BIG_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;

    private UnsafeMemory() {
    }

    private static Unsafe findUnsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    public static byte getByteBigEndian(Object target, long offset) {
        return (byte) (accessor.getInt(target, offset & ~3L) >>> (int) (((~offset) & 3L) << 3));
    }

    public static byte getByteLittleEndian(Object target, long offset) {
        return (byte) (accessor.getInt(target, offset & ~3L) >>> (int) ((offset & 3L) << 3));
    }

    public static void putByteBigEndian(Object target, long offset, byte value) {
        int word = accessor.getInt(target, offset & ~3L);
        int shift = ((~((int) offset)) & 3) << 3;
        int output = (word & ~(0xFF << shift)) | ((value & 0xFF) << shift);
        accessor.putInt(output, offset & ~3L, target);
    }

    public static void putByteLittleEndian(Object target, long offset, byte value) {
        int word = accessor.getInt(target, offset & ~3L);
        int shift = (((int) offset) & 3) << 3;
        int output = (word & ~(0xFF << shift)) | ((value & 0xFF) << shift);
        accessor.putInt(output, offset & ~3L, target);
    }

    /** Stores value in target's field at offset. */
    public static void putObject(long offset, Object target, Object value) {
        accessor.putObject(target, offset, value);
    }
}
