package app.ui;

import kotlin.text.StringsKt;

/**
 * Kotlin text functions (StringsKt, String-receiver part) under their shortened names.
 */
public final class x16 {
    private x16() {
    }

    /** String.startsWith(prefix, ignoreCase). */
    public static boolean n0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** String.replace(oldValue, newValue). */
    public static String l0(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
