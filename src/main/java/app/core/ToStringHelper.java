/*
 * Builds a toString() text in three steps: start opens the builder, appendPair adds two labelled
 * values, and finish appends the last value and the closing text.
 */
package app.core;

/**
 * StringBuilder steps of generated toString() methods.
 */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    public static StringBuilder start(int id, String first, String second, String text, String third) {
        // For example, start(7, "Item(id=", ", name=", "a", ", ") yields "Item(id=7, name=a, ".
        return new StringBuilder(first).append(id).append(second).append(text).append(third);
    }

    public static void appendPair(StringBuilder builder, String value, String label, String value2, String label2) {
        builder.append(value).append(label).append(value2).append(label2);
    }

    public static String finish(StringBuilder builder, String value, String label, boolean flag, String tail) {
        // The boolean is appended as "true" or "false".
        return builder.append(value).append(label).append(flag).append(tail).toString();
    }
}
