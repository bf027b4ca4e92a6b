/*
 * Picks the delay source MAIN_DELAY once, when the class is first loaded. It stays
 * DefaultDelay.INSTANCE unless the system property "kotlinx.coroutines.main.delay" parses as true
 * and a main dispatcher is available.
 */
package app.core;

public abstract class MainDelayHolder {
    public static final ItemSource MAIN_DELAY;

    static {
        ItemSource itemSource;
        boolean useMainDelay;
        int cpuCount = CpuInfo.CPU_COUNT;
        String systemProp = null;
        try {
            // If the property cannot be read because of a SecurityException, systemProp stays null
            // and the default delay is used.
            systemProp = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
        }
        // The main delay is only used when the property is explicitly "true"
        if (systemProp != null) {
            // Boolean.parseBoolean accepts "true" in any letter case and treats every other value
            // as false.
            useMainDelay = Boolean.parseBoolean(systemProp);
        } else {
            useMainDelay = false;
        }
        if (!useMainDelay) {
            itemSource = DefaultDelay.INSTANCE;
        } else {
            Defaults dispatchers = DispatcherRegistry.DEFAULT;
            MainDispatcher mainDispatcher = MainDispatcherSource.dispatcher;
            itemSource = mainDispatcher;
            MainDispatcher alternate = mainDispatcher != null ? mainDispatcher.alternate : null;
            // With no main dispatcher available, the default delay is used even when the property
            // asked for the main one.
            if (itemSource == null) {
                itemSource = DefaultDelay.INSTANCE;
            }
        }
        MAIN_DELAY = itemSource;
    }
}
