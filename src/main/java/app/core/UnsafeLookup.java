/*
 * Finds the sun.misc.Unsafe instance by reflection, either called directly or run through
 * AccessController.doPrivileged as a PrivilegedExceptionAction. run just delegates to getUnsafe,
 * so privileged callers get the same result, or its IllegalAccessException wrapped by
 * doPrivileged.
 */
package app.core;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeLookup implements PrivilegedExceptionAction {
    // Returns the first static field of Unsafe that holds an Unsafe instance
    public static Unsafe getUnsafe() throws IllegalAccessException {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            // Each field is made accessible before it is read, since Unsafe's instance field is
            // private.
            field.setAccessible(true);
            Object value = field.get(null);
            if (Unsafe.class.isInstance(value)) {
                return (Unsafe) Unsafe.class.cast(value);
            }
        }
        return null;
    }

    @Override
    public final Object run() throws IllegalAccessException {
        return getUnsafe();
    }
}
