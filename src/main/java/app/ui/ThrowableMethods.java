/*
 * Looks up Throwable's public addSuppressed(Throwable) method once, by reflection, when the class
 * loads. The field stays null if no such method is found.
 */
package app.ui;

import java.lang.reflect.Method;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableMethods {
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        methods.getClass();
        Method found = null;
        for (Method m : methods) {
            if (Intrinsics.areEqual(m.getName(), "addSuppressed")) {
                Class[] p = m.getParameterTypes();
                p.getClass();
                Object single;
                // Only an overload whose single parameter is Throwable itself matches; overloads
                // with zero or several parameters give null here and are passed over.
                if (p.length != 1) {
                    single = null;
                } else {
                    single = p[0];
                }
                if (Intrinsics.areEqual(single, Throwable.class)) {
                    found = m;
                    break;
                }
            }
        }

        addSuppressedMethod = found;
        for (Method m : methods) {
            if (Intrinsics.areEqual(m.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
