/*
 * Fixed-shape string building: each method appends its texts and values interleaved in a set
 * order, so callers pass the labels in the order the output reads.
 */
package app.core;

/**
 * StringBuilder steps of generated toString() methods.
 */
public final class TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder begin(String first, int firstValue, String second, int secondValue, String third) {
        return new StringBuilder(first).append(firstValue).append(second).append(secondValue).append(third);
    }

    /**
     * The strings come first in the parameter list but are interleaved with the values: ("A(x=",
     * ", y=", ")", true, false) gives "A(x=true, y=false)".
     */
    public static StringBuilder openWithTwo(String first, String second, String third, boolean firstValue, boolean secondValue) {
        return new StringBuilder(first).append(firstValue).append(second).append(secondValue).append(third);
    }

    /**
     * The value goes before the tail.
     */
    public static String closeWith(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }
}
