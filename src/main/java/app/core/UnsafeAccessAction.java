/*
 * PrivilegedExceptionAction whose run looks up the sun.misc.Unsafe instance. It makes each
 * declared field of Unsafe accessible, reads it with a null receiver, and returns the first value
 * that is an Unsafe, or null when none is found.
 */
package app.core;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeAccessAction implements PrivilegedExceptionAction {
    public static Unsafe createUnsafe() throws IllegalAccessException {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object next = field.get(null);
            if (Unsafe.class.isInstance(next)) {
                return (Unsafe) Unsafe.class.cast(next);
            }
        }
        return null;
    }

    @Override
    public final Object run() throws IllegalAccessException {
        return createUnsafe();
    }
}
