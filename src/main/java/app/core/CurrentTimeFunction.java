/*
 * Singleton Action that returns System.currentTimeMillis as a boxed Long. The superclass is given
 * System's method name and JVM signature.
 */
package app.core;

public final class CurrentTimeFunction extends ReflectiveFunctionBase implements Action {
    public static final CurrentTimeFunction INSTANCE = new CurrentTimeFunction(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override // app.core.Action
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
