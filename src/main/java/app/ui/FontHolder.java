package app.ui;

import android.graphics.Typeface;

/** Shared typefaces of labels and buttons: bold, and the medium-weight sans-serif. */
public final class FontHolder {
    public static final Typeface bold = Typeface.DEFAULT_BOLD;
    public static final Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    private FontHolder() {
    }
}
