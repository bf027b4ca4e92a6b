/*
 * Concatenates strings in fixed orders and checks for blank text, treating null as blank.
 * builderOf returns an open StringBuilder that appendWithSuffix later completes and converts, so
 * the two work as a pair on the same builder.
 */
package app.core;

import kotlin.text.StringsKt;

/**
 * Text helpers (Kotlin's kotlin.text.StringsKt and string-template concatenation).
 */
public final class StringHelpers {
    private StringHelpers() {
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || StringsKt.isBlank(s);
    }

    public static String concatTwo(String a, Object b) {
        // A null b appends "null": concatTwo("id=", null) gives "id=null".
        return a + b;
    }

    public static String concat3(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(String a, Object b, String c, Object d) {
        return a + b + c + d;
    }

    public static String joinWithSeparator(Object a, String separator, Object b) {
        return a + separator + b;
    }

    public static String withPrefix(Object value, String prefix) {
        // The value is the first argument but the prefix comes first in the result: (5, "#") gives
        // "#5". prefixed builds the same string.
        return prefix + value;
    }

    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }

    public static StringBuilder builderOf(String prefix, Object a, String s1, Object b, String s2) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(a).append(s1).append(b).append(s2);
        return sb;
    }

    /** Appends the value and the closing text and gives the whole string. */
    public static String appendWithSuffix(StringBuilder sb, String suffix, Object value) {
        sb.append(value).append(suffix);
        return sb.toString();
    }
}
