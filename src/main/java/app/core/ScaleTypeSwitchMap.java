/*
 * Builds ordinal lookup tables in a static initializer so that switches over enum values can use
 * fixed case numbers. Only scaleTypeIndex is kept: it maps four ImageView scale types to 1 through
 * 4.
 */
package app.core;

import android.widget.ImageView;

/**
 * Ordinal lookup tables for switches over enum values.
 */
public abstract class ScaleTypeSwitchMap {
    /**
     * Indexed by ScaleType.ordinal(): FIT_START gives 1, FIT_CENTER 2, FIT_END 3 and CENTER_INSIDE
     * 4. Every other scale type reads 0, the array default.
     */
    public static final int[] scaleTypeIndex;

    static {
        int[] loadSourceMap = new int[LoadSource.values().length];
        try {
            loadSourceMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            loadSourceMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            loadSourceMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            loadSourceMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] scaleTypeMap = new int[ImageView.ScaleType.values().length];
        // Each catch lets class initialization go on if a constant is absent from the runtime
        // enum; that entry then stays 0.
        try {
            scaleTypeMap[ImageView.ScaleType.FIT_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeMap[ImageView.ScaleType.FIT_CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeMap[ImageView.ScaleType.FIT_END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeMap[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        scaleTypeIndex = scaleTypeMap;
        int[] optionMap = new int[FitMode.values().length];
        try {
            optionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            optionMap[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
