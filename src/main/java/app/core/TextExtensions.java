package app.core;

import kotlin.text.StringsKt;

/**
 * Kotlin's CharSequence.isBlank.
 */
public final class TextExtensions {
    private TextExtensions() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
