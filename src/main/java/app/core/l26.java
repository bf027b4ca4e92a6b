package app.core;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin text functions (StringsKt) under their shortened names.
 */
public final class l26 {
    private l26() {
    }

    /** CharSequence.isBlank(). */
    public static boolean t0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** CharSequence.trim(). */
    public static CharSequence S0(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** String.take(n). */
    public static String Q0(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** CharSequence.contains(other, ignoreCase). */
    public static boolean h0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** CharSequence.contains(char). */
    public static boolean i0(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    /** String.trimEnd(char). */
    public static String V0(String text, char c) {
        return StringsKt.trimEnd(text, new char[]{c});
    }

    /** String.trimStart(char). */
    public static String X0(String text, char c) {
        return StringsKt.trimStart(text, new char[]{c});
    }

    /** CharSequence.trimStart(). */
    public static CharSequence W0(CharSequence text) {
        return StringsKt.trimStart(text);
    }

    /** String.substringAfterLast(delimiter, missingDelimiterValue). */
    public static String L0(char delimiter, String text, String missingDelimiterValue) {
        return StringsKt.substringAfterLast(text, delimiter, missingDelimiterValue);
    }

    /** String.substringBefore(delimiter, missingDelimiterValue). */
    public static String K0(String text, String delimiter, String missingDelimiterValue) {
        return StringsKt.substringBefore(text, delimiter, missingDelimiterValue);
    }

    /** String.removePrefix(prefix). */
    public static String C0(String text, String prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    /** CharSequence.split(vararg delimiters) with the default ignoreCase and limit. */
    public static List<String> H0(CharSequence text, String[] delimiters, int defaultsMask) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** CharSequence.split(vararg delimiters) with the default ignoreCase and limit. */
    public static List<String> G0(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** requireNonNegativeLimit: a split limit must not be negative. */
    public static void E0(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }
}
