package app.core;

import android.graphics.Typeface;

/**
 * The shared typefaces of the app's own views, created once from the platform families.
 */
public final class Typefaces {
    public static final Typeface boldTypeface = Typeface.create("sans-serif", Typeface.BOLD);
    public static final Typeface bold = boldTypeface;
    public static final Typeface sansTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
    public static final Typeface monospaceTypeface = Typeface.MONOSPACE;
    public static final Typeface mono = monospaceTypeface;
    public static final Typeface regular = sansTypeface;
    public static final Typeface LABEL = boldTypeface;

    private Typefaces() {
    }
}
