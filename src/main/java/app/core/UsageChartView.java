/*
 * Custom View that draws a usage line chart inside a rounded card. Callers set values and the two
 * labels, and onDraw delegates to drawChart. drawChart lays out a plot area from the view size and
 * density, draws grid lines, builds a filled area path and a line path through the points, marks
 * the last point and the maximum, and writes the labels. onSizeChanged rebuilds the vertical
 * gradient for the area fill to match the new height. Errors in drawing or shader setup are
 * swallowed.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class UsageChartView extends View {
    /**
     * Every size in this view is a dp amount multiplied by this factor.
     */
    public final float density;
    public final Paint gridPaint;
    public final Paint linePaint;
    public final Paint areaPaint;
    public final Paint dotPaint;
    public final Paint ringPaint;
    public final Paint labelPaint;
    public final Paint maxPaint;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Path linePath;
    public final Path areaPath;
    public final RectF bounds;
    /**
     * Entries are read as Number and truncated with intValue. An empty list draws only the card
     * and the grid.
     */
    public List values;
    public String primaryLabel;
    public String secondaryLabel;

    public UsageChartView(Context context) {
        super(context);
        this.density = getResources().getDisplayMetrics().density;
        this.values = CollectionsKt.emptyList();
        this.primaryLabel = "";
        this.secondaryLabel = "";
        Paint fill = new Paint(1);
        Paint.Style fillStyle = Paint.Style.FILL;
        fill.setStyle(fillStyle);
        fill.setColor(270717934);
        this.fillPaint = fill;
        Paint stroke = new Paint(1);
        Paint.Style strokeStyle = Paint.Style.STROKE;
        stroke.setStyle(strokeStyle);
        stroke.setStrokeWidth(1.0f * this.density);
        stroke.setColor(857920494);
        this.strokePaint = stroke;
        Paint grid = new Paint(1);
        grid.setStyle(strokeStyle);
        grid.setStrokeWidth(1.0f * this.density);
        grid.setColor(452984831);
        this.gridPaint = grid;
        Paint line = new Paint(1);
        line.setStyle(strokeStyle);
        line.setStrokeWidth(2.2f * this.density);
        line.setStrokeCap(Paint.Cap.ROUND);
        line.setStrokeJoin(Paint.Join.ROUND);
        line.setColor(-14494738);
        this.linePaint = line;
        Paint area = new Paint(1);
        area.setStyle(fillStyle);
        area.setColor(857920494);
        this.areaPaint = area;
        Paint dot = new Paint(1);
        dot.setStyle(fillStyle);
        dot.setColor(-14494738);
        this.dotPaint = dot;
        Paint ring = new Paint(1);
        ring.setStyle(strokeStyle);
        ring.setStrokeWidth(2.0f * this.density);
        ring.setColor(-2145201170);
        this.ringPaint = ring;
        Paint label = HashUtils.newPaint(1, -7620924);
        label.setTextSize(9.0f * this.density);
        this.labelPaint = label;
        Paint max = HashUtils.newPaint(1, -7345678);
        max.setTextSize(10.0f * this.density);
        max.setTypeface(Typefaces.boldTypeface);
        this.maxPaint = max;
        this.linePath = new Path();
        this.areaPath = new Path();
        this.bounds = new RectF();
    }

    /**
     * Spreads points evenly from left to left + width, and centres a single point. Example: width
     * 100, count 5, index 2 gives left + 50.
     */
    public static float xPosition(float left, float width, int count, int index) {
        return (count == 1 ? width / 2.0f : (width * index) / (count - 1)) + left;
    }

    /**
     * Maps 0 to the bottom (top + height) and maxValue to top, clamping negatives to 0. Example:
     * height 100, maxValue 50, value 25 gives top + 50. maxValue must not be 0; drawChart passes
     * at least 1.
     */
    public static float yPosition(float top, float height, float maxValue, int value) {
        return ((1.0f - ((value < 0 ? 0 : value) / maxValue)) * height) + top;
    }

    public final void drawChart(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Before the view is laid out its size is 0, and nothing is drawn.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        float density = this.density;
        float cornerRadius = 14.0f * density;
        // Insetting by half a dp keeps the 1 dp card stroke, which is centred on the edge, inside
        // the view.
        float inset = density * 0.5f;
        this.bounds.set(inset, inset, width - inset, height - inset);
        canvas.drawRoundRect(this.bounds, cornerRadius, cornerRadius, this.fillPaint);
        canvas.drawRoundRect(this.bounds, cornerRadius, cornerRadius, this.strokePaint);
        // The plot area keeps 10 dp on each side, 20 dp above for the "max" text and 18 dp below
        // for the labels.
        float padding = density * 10.0f;
        float top = density * 20.0f;
        float right = width - padding;
        float chartWidth = right - padding;
        float chartHeight = (height - top) - (18.0f * density);
        if (chartWidth <= 0.0f || chartHeight <= 0.0f) {
            return;
        }
        // Only the two inner lines are drawn, at one third and two thirds of the plot height.
        for (int i = 1; i < 3; i++) {
            float gridY = (chartHeight * i) / 3.0f;
            canvas.drawLine(padding, gridY + top, padding + chartWidth, gridY + top, this.gridPaint);
        }
        int size = this.values.size();
        if (size == 0) {
            return;
        }
        // Starting at 0 means an all-zero or all-negative list keeps maxValue 0. scaleMax then
        // becomes 1 and every point sits on the baseline.
        int maxValue = 0;
        for (Object num : this.values) {
            if (((Number) num).intValue() > maxValue) {
                maxValue = ((Number) num).intValue();
            }
        }
        float scaleMax = maxValue <= 0 ? 1.0f : maxValue;
        Path linePath = this.linePath;
        // The paths are reused on every draw, so they must be cleared before rebuilding.
        linePath.reset();
        Path areaPath = this.areaPath;
        areaPath.reset();
        int maxIndex = 0;
        int index = 0;
        while (index < size) {
            float x = xPosition(padding, chartWidth, size, index);
            float y = yPosition(top, chartHeight, scaleMax, ((Number) this.values.get(index)).intValue());
            if (index == 0) {
                linePath.moveTo(x, y);
                // The area starts on the baseline below the first point and follows the line. At
                // the end it drops back to the baseline below the last point and closes.
                areaPath.moveTo(x, top + chartHeight);
                areaPath.lineTo(x, y);
            } else {
                linePath.lineTo(x, y);
                areaPath.lineTo(x, y);
            }
            // Only strictly larger values replace maxIndex, so ties keep the earliest index.
            if (((Number) this.values.get(index)).intValue() > ((Number) this.values.get(maxIndex)).intValue()) {
                maxIndex = index;
            }
            index++;
        }
        areaPath.lineTo(xPosition(padding, chartWidth, size, size - 1), top + chartHeight);
        areaPath.close();
        canvas.drawPath(areaPath, this.areaPaint);
        // A single value has no segment to stroke; it gets only the dot and ring.
        if (size > 1) {
            canvas.drawPath(linePath, this.linePaint);
        }
        // The last value is marked with a filled dot inside a wider ring.
        float lastX = xPosition(padding, chartWidth, size, size - 1);
        float lastY = yPosition(top, chartHeight, scaleMax, ((Number) this.values.get(size - 1)).intValue());
        canvas.drawCircle(lastX, lastY, 3.5f * density, this.dotPaint);
        canvas.drawCircle(lastX, lastY, 6.5f * density, this.ringPaint);
        if (maxValue > 0) {
            canvas.drawText(ViewUtils.withPrefix(maxValue, "max "), padding, top - (density * 6.0f), this.maxPaint);
            // The maximum gets a smaller dot unless it is the last point, which is already marked.
            if (maxIndex != size - 1) {
                canvas.drawCircle(xPosition(padding, chartWidth, size, maxIndex), yPosition(top, chartHeight, scaleMax, ((Number) this.values.get(maxIndex)).intValue()), 2.5f * density, this.dotPaint);
            }
        }
        if (!StringUtils.isBlank(this.primaryLabel)) {
            canvas.drawText(this.primaryLabel, padding, height - (density * 5.0f), this.labelPaint);
        }
        if (StringUtils.isBlank(this.secondaryLabel)) {
            return;
        }
        // The secondary label is right-aligned by subtracting its measured width from the plot's
        // right edge.
        canvas.drawText(this.secondaryLabel, right - this.labelPaint.measureText(this.secondaryLabel), height - (density * 5.0f), this.labelPaint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Any exception stops the current draw without leaving onDraw, so the chart may appear
        // partly drawn.
        try {
            drawChart(canvas);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        try {
            // The gradient runs from the view's top down to its height, which is why it is rebuilt
            // whenever the size changes.
            this.areaPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, height, 1713558510, 2282478, Shader.TileMode.CLAMP));
        } catch (Throwable ignored) {
            // Without a shader, the area is filled with the paint's plain colour set in the
            // constructor.
            this.areaPaint.setShader(null);
        }
    }
}
