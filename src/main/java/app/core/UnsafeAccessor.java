/*
 * Privileged action that returns the sun.misc.Unsafe instance by scanning Unsafe's declared
 * fields, making each one accessible and returning the first static value that is an Unsafe.
 */
package app.core;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeAccessor implements PrivilegedExceptionAction {
    @Override
    public final Object run() throws IllegalAccessException {
        return getUnsafe();
    }

    public static Unsafe getUnsafe() throws IllegalAccessException {
        Field[] fields = Unsafe.class.getDeclaredFields();
        for (Field field : fields) {
            Unsafe unsafe;
            field.setAccessible(true);
            Object o = field.get(null);
            if (Unsafe.class.isInstance(o)) {
                unsafe = Unsafe.class.cast(o);
                return unsafe;
            }
        }
        // Thrown when none of the scanned fields holds an Unsafe instance.
        throw new NoSuchFieldError("the Unsafe");
    }
}
