package app.ui;

import kotlin.text.StringsKt;

/**
 * Kotlin text functions (StringsKt) under their shortened names.
 */
public final class p16 {
    private p16() {
    }

    /** CharSequence.isBlank(). */
    public static boolean D0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** CharSequence.trim(). */
    public static CharSequence c1(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** String.endsWith(suffix, ignoreCase). */
    public static boolean r0(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /** String.trimStart(char). */
    public static String h1(String text, char c) {
        return StringsKt.trimStart(text, new char[]{c});
    }

    /** String.removePrefix(prefix). */
    public static String M0(String text, String prefix) {
        return StringsKt.removePrefix(text, prefix);
    }
}
