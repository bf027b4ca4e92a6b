/*
 * Decides once, at class load, whether code runs on a real Android runtime: the platform class
 * libcore.io.Memory must load and Robolectric must not.
 */
package app.core;

public abstract class TestEnvironment {
    public static final Class memoryClass;
    public static final boolean robolectricPresent;

    static {
        Class memory;
        Class robolectric = null;
        // A lookup failure of any kind just leaves that class null.
        try {
            memory = Class.forName("libcore.io.Memory");
        } catch (Throwable ignored) {
            memory = null;
        }
        memoryClass = memory;
        try {
            robolectric = Class.forName("org.robolectric.Robolectric");
        } catch (Throwable ignored) {
        }
        robolectricPresent = robolectric != null;
    }

    public static final boolean isAndroidRuntime() {
        return memoryClass != null && !robolectricPresent;
    }
}
