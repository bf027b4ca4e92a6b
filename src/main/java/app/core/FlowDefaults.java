package app.core;

public abstract class FlowDefaults {
    public static final int defaultConcurrency;

    static {
        // Always 0, whatever the property holds.
        defaultConcurrency = 0;
        // The property is read, but its value is not kept.
        SystemProps.getLongProperty(16L, 1L, 2147483647L, "kotlinx.coroutines.flow.defaultConcurrency");
    }
}
