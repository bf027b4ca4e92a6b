/*
 * Chained string builders: one call opens a builder, later calls add label and value pairs, and a
 * finishing call appends the last value and tail and returns the text.
 */
package app.core;

/**
 * StringBuilder steps of generated toString() methods, in the order their names give.
 */
public final class TextBuilders {
    private TextBuilders() {
    }

    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Returns nothing; it extends the caller's builder, so the builder must come from one of the
     * opening methods.
     */
    public static void appendTwo(StringBuilder builder, String value, String label, String value2, String label2) {
        builder.append(value).append(label).append(value2).append(label2);
    }

    /**
     * ("P(a=", ", b=", ")", true, false) gives "P(a=true, b=false)"; the strings and values are
     * interleaved, not appended in parameter order.
     */
    public static StringBuilder startWithBooleans(String first, String second, String third, boolean firstValue, boolean secondValue) {
        return new StringBuilder(first).append(firstValue).append(second).append(secondValue).append(third);
    }

    /**
     * The number goes after the third text: (4, "a", "b", "c", "d") gives "abc4d".
     */
    public static StringBuilder startWithInt(int value, String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(value).append(fourth);
    }

    public static String finishWithBoolean(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * The value is appended before the tail despite the parameter order: (sb, ")", 3) adds "3)".
     */
    public static String finishWithInt(StringBuilder builder, String tail, int value) {
        return builder.append(value).append(tail).toString();
    }
}
