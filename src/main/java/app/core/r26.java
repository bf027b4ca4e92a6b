package app.core;

import kotlin.text.StringsKt;

/**
 * Kotlin's number parsing of strings (StringsKt, StringNumberConversions part) under its
 * shortened name.
 */
public final class r26 {
    private r26() {
    }

    /** String.toDoubleOrNull(): the value, or null when the text is not a number. */
    public static Double Q(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
