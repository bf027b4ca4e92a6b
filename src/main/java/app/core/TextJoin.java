/*
 * Short joins of texts and numbers, plus a builder that is opened, extended and closed. Most
 * methods append in parameter order; where a number is a leading parameter it still lands between
 * or after the texts.
 */
package app.core;

/**
 * String joins in the order of the arguments (Kotlin string templates).
 */
public final class TextJoin {
    private TextJoin() {
    }

    /**
     * String.valueOf turns a null first argument into "null".
     */
    public static String concat(Object first, String second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    public static String join3(String first, String second, String third) {
        return first + second + third;
    }

    public static String wrap(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * The number sits between prefix and suffix: (3, "(", ")") gives "(3)".
     */
    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Same result as wrap(int, String, String).
     */
    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * ("S(a=", 1, ", b=", 2, ")") gives "S(a=1, b=2)".
     */
    public static StringBuilder startBuilder(String first, int firstValue, String second, int secondValue, String third) {
        return new StringBuilder(first).append(firstValue).append(second).append(secondValue).append(third);
    }

    /**
     * Appends value and tail, then returns the builder's whole text.
     */
    public static String finishWith(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** The number goes last: (5, "a", "b", "c") gives "abc5". */
    public static StringBuilder builderWithLong(long value, String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).append(value);
    }

    /** The number follows the first text: ("[VOICE:", "]", uri, 12) gives "[VOICE:12]uri". */
    public static String joinWithInt(String first, String second, String third, int value) {
        return first + value + second + third;
    }

    /**
     * Appends the three texts to the caller's builder and returns everything it now holds,
     * including text added earlier.
     */
    public static String appendAll(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }
}
