package app.core;

/**
 * Null checks of the protobuf runtime.
 */
public final class LiteChecks {
    private LiteChecks() {
    }

    /** The value, which must be non-null (NullPointerException naming it otherwise). */
    public static <T> T requireNonNull(T value, String name) {
        return java.util.Objects.requireNonNull(value, name);
    }

}
