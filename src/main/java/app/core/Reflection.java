/*
 * Supplies a shared Kotlin ReflectionFactory, using the full reflection implementation when that
 * class can be loaded and instantiated and the basic factory otherwise; kotlinClass maps a Java
 * class to its KClass through it.
 */
package app.core;

import kotlin.jvm.internal.ReflectionFactory;

public abstract class Reflection {
    public static final ReflectionFactory factory;

    public static kotlin.reflect.KClass kotlinClass(Class jClass) {
        return factory.getOrCreateKotlinClass(jClass);
    }

    static {
        ReflectionFactory reflectionFactory;
        try {
            reflectionFactory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
            reflectionFactory = null;
        }
        if (reflectionFactory != null) {
            factory = reflectionFactory;
        } else {
            factory = new ReflectionFactory();
        }
    }
}
