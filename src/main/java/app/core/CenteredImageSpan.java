/*
 * Draws an image span so the drawable's vertical middle sits on the midpoint of the surrounding
 * glyphs instead of on the baseline, by shifting the canvas before drawing.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {
    public final int alignMode;  // both modes center the drawable vertically on the text

    public CenteredImageSpan(Drawable drawable, int verticalAlignment, int alignMode) {
        super(drawable, verticalAlignment);
        this.alignMode = alignMode;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end,
                           float x, int top, int y, int bottom, Paint paint) {
        if (alignMode != 0) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // ascent is negative, so y plus the average of ascent and descent is the glyph
            // midpoint, and subtracting half the drawable height centres it there. Example: y 100,
            // ascent -30, descent 10 and height 20 give 100 - 10 - 10 = 80.
            int centeredY = (fontMetrics.descent + fontMetrics.ascent) / 2 + y
                    - drawable.getBounds().height() / 2;
            // save and restore keep the translation from affecting later drawing on the same
            // canvas.
            canvas.save();
            canvas.translate(x, centeredY);
            drawable.draw(canvas);
            canvas.restore();
            return;
        }

        Rect bounds = getDrawable().getBounds();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int centeredY = (fontMetrics.descent + fontMetrics.ascent) / 2 + y
                - bounds.height() / 2;
        canvas.save();
        canvas.translate(x, centeredY);
        getDrawable().draw(canvas);
        canvas.restore();
    }
}
