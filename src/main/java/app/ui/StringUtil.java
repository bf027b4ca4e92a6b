/*
 * Small helpers for string concatenation, boolean hash steps, number formatting and a plain colour
 * fill drawable.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;

/** Outlined string, hashCode and drawable pieces. */
public final class StringUtil {
    private StringUtil() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * The value's hash (1231 for true) is added before multiplying, so hash 0, multiplier 31 and
     * true give 38161.
     */
    public static int hashBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    /**
     * This returns the builder's whole contents, not only the part just appended.
     */
    public static String appendLong(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static GradientDrawable filledDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }
}
