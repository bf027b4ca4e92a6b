package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

/**
 * Attribute helpers of the styled views, each handing on to Material's MaterialResources.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** The color state list at index, resolving a color resource or a plain color. */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }

    /** The same as {@link #getColorStateList}. */
    public static ColorStateList resolveColorStateList(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }

    /** The dimension at index in pixels, also when given as a theme attribute; else the default. */
    public static int readDimensionPixelSize(Context context, TypedArray attributes, int index, int defaultValue) {
        return MaterialResources.getDimensionPixelSize(context, attributes, index, defaultValue);
    }

    /** True when the font scale is at least 1.3. */
    public static boolean isLargeFontScale(Context context) {
        return MaterialResources.isFontScaleAtLeast1_3(context);
    }
}
