package app.core;

import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * Kotlin's startsWith(prefix, ignoreCase) and String equality.
 */
public final class TextMatch {
    private TextMatch() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean textEquals(String first, String second) {
        return Objects.equals(first, second);
    }
}
