package app.ui;

import android.graphics.Color;

import java.util.List;

import kotlin.collections.ArraysKt;

/** Kotlin's String.format / listOfNotNull and a colour parse with fallback. */
public final class LocationMerger {
    private LocationMerger() {
    }

    /** String.format(format, args) in the default locale (Kotlin's String.format). */
    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    /** The colour of a "#rrggbb" / "#aarrggbb" text, or the fallback when it is not one. */
    public static int parseColor(int fallback, String hex) {
        try {
            return hex == null ? fallback : Color.parseColor(hex);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public static <T> List<T> listOfNotNull(T[] elements) {
        return ArraysKt.filterNotNull(elements);
    }

    /** A list of the element, or the empty list when it is null. */
    public static <T> List<T> listOfNotNull(T element) {
        return kotlin.collections.CollectionsKt.listOfNotNull(element);
    }
}
