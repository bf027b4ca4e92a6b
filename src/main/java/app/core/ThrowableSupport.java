/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection once, when the class loads, so callers
 * can invoke it where the runtime provides it and see null where it does not.
 */
package app.core;

import java.lang.reflect.Method;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableSupport {
    public static final Method addSuppressed;

    static {
        Method[] methodArray = Throwable.class.getMethods();
        Method found = null;
        for (Method method : methodArray) {
            if (!Intrinsics.areEqual(method.getName(), "addSuppressed")) continue;
            Class<?>[] parameterTypes = method.getParameterTypes();
            Object firstType = parameterTypes.length == 1 ? parameterTypes[0] : null;
            // Only an overload whose single parameter is exactly Throwable is accepted.
            if (!Intrinsics.areEqual(firstType, Throwable.class)) continue;
            found = method;
            break;
        }
        addSuppressed = found;
        for (Method method : methodArray) {
            if (Intrinsics.areEqual(method.getName(), "getSuppressed")) break;
        }
    }
}
