package ft;

import kotlin.text.StringsKt;

/**
 * Kotlin text functions (StringsKt, String-receiver part) under the name ft calls them by.
 */
public final class StringJvmUtils {
    private StringJvmUtils() {
    }

    /** String.startsWith(prefix, ignoreCase). */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** String.replace(oldValue, newValue). */
    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
