/*
 * Wraps System.currentTimeMillis as a Function0 reference; the shared currentTimeRef returns the
 * current epoch milliseconds, boxed as a Long, on each invoke.
 */
package app.ui;
import kotlin.jvm.functions.Function0;

public final class CurrentTimeMillisRef extends FunctionReference implements Function0 {
    public static final CurrentTimeMillisRef currentTimeRef = new CurrentTimeMillisRef(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public CurrentTimeMillisRef(int i, Class clazz, String str, String str2, int i2) {
        super(i, clazz, str, str2, i2);
    }

}
