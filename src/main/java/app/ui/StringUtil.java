package app.ui;

import android.graphics.drawable.GradientDrawable;

import kotlin.text.StringsKt;

/** Outlined string, hashCode and drawable pieces. */
public final class StringUtil {
    private StringUtil() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static int hashBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    /** prefix + first + separator + second, e.g. "seen_12_34". */
    public static String buildKey(Object first, Object second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    public static String appendLong(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static GradientDrawable filledDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }
}
