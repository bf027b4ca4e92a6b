package app.core;

/**
 * How a keyset key prefixes its output (Tink's OutputPrefixType): the declaration order is the
 * proto numbering that the callers switch on.
 */
public enum OutputPrefix {
    UNKNOWN_PREFIX(0),
    TINK(1),
    LEGACY(2),
    RAW(3),
    CRUNCHY(4),
    UNRECOGNIZED(-1);

    private final int value;

    OutputPrefix(int value) {
        this.value = value;
    }

    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }
}
