package app.core;

import kotlin.text.StringsKt;

/**
 * Kotlin's CharSequence.contains(other, ignoreCase).
 */
public final class TextSearch {
    private TextSearch() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
