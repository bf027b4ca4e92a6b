package app.core;

import java.lang.reflect.Field;
import java.nio.ByteOrder;
import sun.misc.Unsafe;

/**
 * Direct field memory access for the embedded protobuf runtime (protobuf's UnsafeUtil):
 * the Unsafe instance, byte access through aligned ints in the platform's byte order, and
 * object field writes.
 */
public final class Platform {
    public static final Unsafe unsafe = loadUnsafe();
    /** Big-endian platform: bytes are read with the big-endian ("fast") form. */
    public static final boolean hasFastPath = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;

    private Platform() {
    }

    private static Unsafe loadUnsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (Throwable t) {
            return null;
        }
    }

    public static byte getByteFast(Object target, long offset) {
        return (byte) ((unsafe.getInt(target, offset & ~3L) >>> (int) (((~offset) & 3L) << 3)) & 0xFF);
    }

    public static byte getByteSlow(Object target, long offset) {
        return (byte) ((unsafe.getInt(target, offset & ~3L) >>> (int) ((offset & 3L) << 3)) & 0xFF);
    }

    public static void putByteFast(Object target, long offset, byte value) {
        int intValue = unsafe.getInt(target, offset & ~3L);
        int shift = ((~(int) offset) & 3) << 3;
        int output = (intValue & ~(0xFF << shift)) | ((0xFF & value) << shift);
        unsafe.putInt(target, offset & ~3L, output);
    }

    public static void putByteSlow(Object target, long offset, byte value) {
        int intValue = unsafe.getInt(target, offset & ~3L);
        int shift = (((int) offset) & 3) << 3;
        int output = (intValue & ~(0xFF << shift)) | ((0xFF & value) << shift);
        unsafe.putInt(target, offset & ~3L, output);
    }

    public static void putObject(long offset, Object target, Object value) {
        unsafe.putObject(target, offset, value);
    }

    /** On an Android device (libcore present), not under Robolectric. */
    public static boolean isAndroid() {
        return classExists("libcore.io.Memory") && !classExists("org.robolectric.Robolectric");
    }

    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
