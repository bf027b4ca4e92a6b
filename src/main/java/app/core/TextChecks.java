package app.core;

import kotlin.text.StringsKt;

/**
 * Kotlin's String checks: isBlank and startsWith(prefix, ignoreCase).
 */
public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
