package app.core;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.StaticLayout;

/**
 * Draws laid-out text onto a canvas at a position, and the typeface of drawn cards.
 */
public final class TextDrawer {
    public static final Typeface typeface = Typeface.create("sans-serif", Typeface.BOLD);
    public static final Typeface defaultTypeface = typeface;

    private TextDrawer() {
    }

    /** Draws the layout with its top-left corner at (x, y). */
    public static void drawLayout(Canvas canvas, StaticLayout layout, float x, float y) {
        int save = canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restoreToCount(save);
    }

    public static void drawText(Canvas canvas, StaticLayout layout, float x, float y) {
        drawLayout(canvas, layout, x, y);
    }
}
