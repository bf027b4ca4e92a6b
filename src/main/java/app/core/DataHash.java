package app.core;

/**
 * hashCode steps of the data classes: {@code (hash + field.hashCode()) * multiplier}.
 */
public final class DataHash {
    private DataHash() {
    }

    public static int addString(int hash, int multiplier, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int addInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
