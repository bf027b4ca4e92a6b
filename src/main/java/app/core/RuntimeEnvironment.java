package app.core;

/**
 * Runtime-Erkennung fuer Android (on-device) vs Robolectric.
 *
 * <p>Beide Klassen werden einmalig beim Laden der Klasse gesucht.
 */
public abstract class RuntimeEnvironment {
    /** {@code libcore.io.Memory} oder null, wenn nicht vorhanden. */
    public static final Class memoryClass;
    /** true, wenn Robolectric im Classpath liegt. */
    public static final boolean robolectric;

    static {
        // Each lookup runs once at class load. Any Throwable, including linkage errors, just marks
        // that class as absent.
        Class robolectricClass = null;
        Class memory = null;
        try {
            memory = Class.forName("libcore.io.Memory");
        } catch (Throwable ignored) {}
        memoryClass = memory;
        try {
            robolectricClass = Class.forName("org.robolectric.Robolectric");
        } catch (Throwable ignored) {}
        robolectric = robolectricClass != null;
    }

    /**
     * @return {@code true} auf einem Android-Geraet,
     *         {@code false} unter Robolectric oder auf einer plain JVM.
     */
    public static boolean isAndroidRuntime() {
        // true only when the memory class was found and Robolectric was not.
        return memoryClass != null && !robolectric;
    }
}
