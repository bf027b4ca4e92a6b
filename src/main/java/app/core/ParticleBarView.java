/*
 * Draws a rounded container whose fill level and stack of colored cells grow with particleCount,
 * framed by an outline and a bar across the top. All sizes are in dp scaled by screen density, and
 * one Paint, Path and RectF are reused on every draw.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public final class ParticleBarView extends View {
    /**
     * A plain field; changing it does not redraw the view by itself.
     */
    public int particleCount;
    public final Path path;
    public final Paint paint;
    public final RectF rect;
    public final int[] particleColors = {-30107, -3722, -8268550, -5908825, -749647};
    public final int strokeColor;
    public final int fillColor;

    public ParticleBarView(Context context, int strokeColor, int fillColor) {
        super(context);
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.paint = new Paint(1);
        this.path = new Path();
        this.rect = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float width = getWidth();
        float height = getHeight();
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        float capHeight = density * 12.0f;
        float inset = 6.0f * density;
        float right = width - inset;
        // The body starts 3 dp below the 12 dp cap bar and ends 3 dp above the bottom edge; at
        // density 2 in a 200 by 300 view, inset is 12, right 188, top 30 and bottom 294.
        float top = capHeight + (3.0f * density);
        float bottom = height - (3.0f * density);
        float radius = density * 18.0f;
        RectF rectF = this.rect;
        rectF.set(inset, top, right, bottom);
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.fillColor);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        int count = this.particleCount;
        if (count > 0) {
            // The count is divided by 30 and passed to coerceFloat with bounds 0.1 and 1, so 15
            // particles fill half the fill height.
            float fillFraction = AppUtils6.coerceFloat(((float) count) / 30.0f, 0.1f, 1.0f);
            float fillHeight = (bottom - top) - inset;
            float innerWidth = right - inset;
            // Four slots share the body width less 10 dp; in the example above, (176 - 20) / 4
            // gives 39 px per slot and 35 px per cell after the 4 px gap.
            float slotWidth = (innerWidth - (10.0f * density)) / 4.0f;
            float gap = 2.0f * density;
            float cellWidth = slotWidth - gap;
            float cellHeight = 8.0f * density;
            float baseline = bottom - (density * 4.0f);
            canvas.save();
            Path path = this.path;
            path.reset();
            path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
            // Clipping to the rounded outline keeps fill and cells inside the corners; restore
            // drops the clip before the outline is stroked.
            canvas.clipPath(path);
            paint.setColor(-1711290281);
            canvas.drawRect(inset, bottom - (fillHeight * fillFraction), right, bottom, paint);
            int visibleCount = Math.min(this.particleCount, 28);
            // Cells are stacked four per row from the bottom up
            for (int index = 0; index < visibleCount; index++) {
                int column = index % 4;
                int row = index / 4;
                // The term ((index * 7) % 5) * 0.6 dp shifts cells slightly sideways, so index 1
                // moves 1.2 dp; index 5 sits in column 1 of row 1, its top 20 dp above the
                // baseline.
                float x = inset + (5.0f * density) + (((index * 7) % 5) * 0.6f * density) + ((cellWidth + gap) * column);
                float y = baseline - ((row + 1) * (cellHeight + gap));
                int[] colors = this.particleColors;
                paint.setColor(colors[index % colors.length]);
                rectF.set(x, y, x + cellWidth, cellHeight + y);
                canvas.drawRoundRect(rectF, gap, gap, paint);
            }
            canvas.restore();
        }
        // The rect was reused for the cells, so the body bounds are set again before stroking.
        rectF.set(inset, top, right, bottom);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f * density);
        int color = this.strokeColor;
        paint.setColor(color);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // The cap bar runs from y 0 to the 12 dp cap height and is 10 dp narrower than the body on
        // each side.
        rectF.set(inset + (10.0f * density), 0.0f, right - (10.0f * density), capHeight);
        canvas.drawRoundRect(rectF, 4.0f * density, 4.0f * density, paint);
    }
}
