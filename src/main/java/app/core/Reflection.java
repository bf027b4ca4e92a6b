package app.core;

import kotlin.jvm.internal.ReflectionFactory;

public abstract class Reflection {
    public static final ReflectionFactory factory;

    public static ClassReference kotlinClass(Class jClass) {
        factory.getClass();
        return new ClassReference(jClass);
    }

    static {
        ReflectionFactory reflectionFactory;
        // Uses the full reflection factory when it loads by name and falls back to the base one
        // otherwise. Either way, factory is never null.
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
