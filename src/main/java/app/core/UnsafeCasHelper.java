/*
 * Compare-and-set on an object field through Unsafe. It retries while the swap fails but the field
 * still holds expected, and returns false once another value is seen.
 */
package app.core;

import sun.misc.Unsafe;

public abstract class UnsafeCasHelper {
    public static boolean compareAndSetField(Unsafe unsafe, SettableResult target, long offset, Object expected, Object update) {
        while (!unsafe.compareAndSwapObject(target, offset, expected, update)) {
            if (unsafe.getObject(target, offset) != expected) {
                return false;
            }
        }
        return true;
    }
}
