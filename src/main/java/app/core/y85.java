package app.core;

/**
 * Kotlin's Reflection under its shortened name: a is the reflection factory (only touched for
 * its class), and a(Class) gives the class reference of a Java class.
 */
public final class y85 {
    /** The reflection factory instance. */
    public static final Object a = new Object();

    private y85() {
    }

    /** Reflection.getOrCreateKotlinClass(jClass): the class reference of jClass. */
    public static kotlin.reflect.KClass a(Class jClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(jClass);
    }
}
