/*
 * Draws a row of axis labels on a canvas. Each label gets a top and a bottom text layout at an
 * evenly spaced x position, and a thin vertical divider is drawn before every label except the
 * first.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.StaticLayout;

import java.util.ArrayList;
import java.util.List;

public final class AxisLabelDrawer implements TripleParamFunction {
    public final List labels;
    public final float spacing;
    public final ArrayList topLayouts;
    public final ArrayList bottomLayouts;
    public final int labelOffset;
    public final float tickLength;

    public AxisLabelDrawer(List labels, float spacing, ArrayList topLayouts, ArrayList bottomLayouts, int labelOffset, float tickLength) {
        this.labels = labels;
        this.spacing = spacing;
        this.topLayouts = topLayouts;
        this.bottomLayouts = bottomLayouts;
        this.labelOffset = labelOffset;
        this.tickLength = tickLength;
    }

    @Override
    public final Object invoke(Object canvasArg, Object startXArg, Object startYArg) {
        Canvas canvas = (Canvas) canvasArg;
        float startX = (Float) startXArg;
        float startY = (Float) startYArg;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so the divider lines are antialiased.
        Paint paint = new Paint(1);
        paint.setColor(-6573127);
        paint.setStrokeWidth(2.0f);
        int size = this.labels.size();
        // Only the labels list sets the count, but index i is read from both layout lists, so each
        // must hold at least that many entries.
        for (int i = 0; i < size; i++) {
            // Example: with spacing 80 and startX 20, label 2 sits at x = 180.
            float offset = ((float) i) * this.spacing;
            float x = startX + offset;
            Typeface typeface = ShareCardDrawer.defaultTypeface;
            ShareCardDrawer.drawLayout(canvas, (StaticLayout) this.topLayouts.get(i), x, startY);
            ShareCardDrawer.drawLayout(canvas, (StaticLayout) this.bottomLayouts.get(i), x, ((float) this.labelOffset) + startY + 10.0f);
            // The first label gets no divider, so lines only separate neighbours. Each line runs
            // from 6 px below startY to 6 px above startY + tickLength.
            if (i > 0) {
                float lineTop = startY + 6.0f;
                canvas.drawLine(x, lineTop, x, (startY + this.tickLength) - 6.0f, paint);
            }
        }
        return UnitValue.INSTANCE;
    }
}
