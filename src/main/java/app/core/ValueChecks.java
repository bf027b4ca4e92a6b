package app.core;

import java.util.Objects;

/**
 * Kotlin's Intrinsics.areEqual: null-safe equality.
 */
public final class ValueChecks {
    private ValueChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
