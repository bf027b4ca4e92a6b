package app.core;

/** Data-class hashCode step: (accumulated + hash of the value, 0 for null) * factor. */
public final class StringHashing {
    private StringHashing() {
    }

    public static int combine(int acc, int factor, Object value) {
        return (acc + (value == null ? 0 : value.hashCode())) * factor;
    }

    public static int mix(int acc, int factor, Object value) {
        return (acc + (value == null ? 0 : value.hashCode())) * factor;
    }
}
