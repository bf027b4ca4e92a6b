/*
 * Same three-step toString() builder as ToStringHelper, but it takes Object values and adds a step
 * for an int followed by a boolean.
 */
package app.core;

/**
 * StringBuilder steps of generated toString() methods.
 */
public final class ToStringHelpers {
    private ToStringHelpers() {
    }

    public static StringBuilder builderWith(int id, String first, String second, String text, String third) {
        return new StringBuilder(first).append(id).append(second).append(text).append(third);
    }

    /**
     * Object arguments go through StringBuilder.append(Object), so a null value is written as
     * "null".
     */
    public static void appendFields(StringBuilder builder, Object value, String label, Object value2, String label2) {
        builder.append(value).append(label).append(value2).append(label2);
    }

    public static String appendFieldsAndClose(StringBuilder builder, Object value, String label, Object value2, String tail) {
        return builder.append(value).append(label).append(value2).append(tail).toString();
    }

    /**
     * The builder order differs from the parameter order: value, label, flag, then nextLabel. For
     * example, (3, ", open=", ", ", b, true) appends "3, open=true, ".
     */
    public static void appendBoolInt(int value, String label, String nextLabel, StringBuilder builder, boolean flag) {
        builder.append(value).append(label).append(flag).append(nextLabel);
    }
}
