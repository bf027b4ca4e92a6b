package app.core;

public abstract class FlowDefaults {
    public static final int defaultConcurrency;

    static {
        // Always 0, whatever the property holds.
        defaultConcurrency = 0;
        // The property is read, but its value is not kept.
        System.getProperty("kotlinx.coroutines.flow.defaultConcurrency");
    }
}
