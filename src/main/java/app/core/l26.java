package app.core;

/**
 * Kotlin's StringsKt.requireNonNegativeLimit under its shortened name. That function is internal to
 * the standard library (not public API), so this stand-in stays for it.
 */
public final class l26 {
    private l26() {
    }

    /** requireNonNegativeLimit: a split limit must not be negative. */
    public static void E0(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }
}
