/*
 * Small static helpers that build strings by concatenation and fold boolean and float fields into
 * a running hash as (hash + value hash) * multiplier. Others append boolean pairs to a
 * StringBuilder or make a GradientDrawable filled with one colour.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;

/**
 * Outlined pieces of generated code: string concatenation, the boolean/float steps of data-class
 * hashCode (h + field.hashCode()) * 31, toString pieces and a filled GradientDrawable.
 */
public final class BooleanHashUtils {
    private BooleanHashUtils() {
    }

    // --- strings ---
    public static String concat(Object first, Object second) {
        // String.valueOf and concatenation turn a null first or second into the text "null" rather
        // than failing.
        return String.valueOf(first) + second;
    }

    /** prefix + index + middle + length */
    public static String concat(int index, int length, String prefix, String middle) {
        // E.g. concat(2, 5, "Index: ", ", Size: ") gives "Index: 2, Size: 5".
        return prefix + index + middle + length;
    }

    public static String concatUrl(String base, String suffix) {
        return base + suffix;
    }

    public static String append(String first, String second) {
        return first + second;
    }

    public static String plus(String first, String second) {
        return first + second;
    }

    public static String join(String first, String separator, String second, String third) {
        return first + separator + second + third;
    }

    // --- hashCode steps ---
    public static int mixBoolean(int hash, int multiplier, boolean value) {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so hash 0, multiplier 31 and
        // true give 1231 * 31 = 38161.
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static int combine(int hash, int multiplier, boolean value) {
        return mixBoolean(hash, multiplier, value);
    }

    /**
     * Here the value comes first, unlike in mixBoolean; Float.hashCode is the float's raw bits, so
     * 0.0f adds nothing before the multiply.
     */
    public static int mixFloat(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    // --- toString pieces: first, label, second, nextLabel ---
    public static void appendBooleans(StringBuilder builder, boolean first, String label, boolean second, String nextLabel) {
        builder.append(first).append(label).append(second).append(nextLabel);
    }

    public static void appendFields(StringBuilder builder, boolean first, String label, boolean second, String nextLabel) {
        appendBooleans(builder, first, label, second, nextLabel);
    }

    // --- drawables ---
    public static GradientDrawable createBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }
}
