/*
 * Draws a compact line chart of a float series, scaled between the series' own minimum and
 * maximum. It adds an optional gradient fill under the line and a marker dot on the last point.
 * The line and area paths are cached and rebuilt in onDraw only when dirty is set or the
 * right-to-left mirroring state has changed. Setters and size changes set dirty and call
 * invalidate, and color changes go through updateColors. setValues drops non-finite input, so the
 * drawing code only ever sees finite numbers.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

import androidx.core.content.ContextCompat;

import me.velrator.friendstime.R;
import app.ui.AppUtils;

public final class SparklineView extends View {

    /**
     * When true and the layout is right-to-left, the first value is drawn at the right edge.
     */
    public boolean mirrorInRtl;
    public float[] values;
    public boolean filled;
    public boolean smooth;
    /**
     * Set when values, size, smoothing, mirroring or colors change; onDraw rebuilds both paths and
     * clears it.
     */
    public boolean dirty;
    /**
     * Mirroring state the cached paths were built with; onDraw compares it to catch a layout
     * direction change even when dirty is false.
     */
    public boolean mirrorApplied;

    /**
     * An explicit color overrides the accent color derived from tone; null means tone decides.
     */
    public Integer lineColor;
    public Severity tone;

    public final float density;
    /**
     * The radii are density-scaled pixels. outerRadius, the halo size, also insets the chart so a
     * marker on an edge point is not clipped.
     */
    public final float innerRadius;
    public final float ringStrokeWidth;
    public final float outerRadius;
    public final Paint linePaint;
    public final Paint areaPaint;
    public final Paint dotPaint;
    public final Paint innerDotPaint;
    public final Paint ringPaint;
    public final Path linePath;
    public final Path areaPath;
    /**
     * Pixel position of the last point, where the marker is drawn; kept between rebuilds so
     * undirty frames reuse it.
     */
    public float lastX;
    public float lastY;

    public SparklineView(Context context) {
        super(context, null, 0);
        this.density = getResources().getDisplayMetrics().density;
        this.innerRadius = 4.0f * density;
        this.ringStrokeWidth = 1.5f * density;
        this.outerRadius = 7.0f * density;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the curves and circles.
        this.linePaint = new Paint(1);
        this.areaPaint = new Paint(1);
        this.dotPaint = new Paint(1);
        this.innerDotPaint = new Paint(1);
        this.ringPaint = new Paint(1);
        this.linePath = new Path();
        this.areaPath = new Path();
        this.values = new float[0];
        this.tone = Severity.INFO;
        this.filled = true;
        this.smooth = true;
        this.mirrorInRtl = true;
        this.dirty = true;
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setStrokeJoin(Paint.Join.ROUND);
        this.linePaint.setStrokeWidth(density * 2.0f);
        this.areaPaint.setStyle(Paint.Style.FILL);
        this.dotPaint.setStyle(Paint.Style.FILL);
        this.innerDotPaint.setStyle(Paint.Style.FILL);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(ringStrokeWidth);
        updateColors();
    }

    /**
     * lineColor wins over the tone accent. The line and inner dot use full alpha, the halo 22%,
     * and the ring the bg color so the dot stands apart from the line beneath it. dirty is set
     * because onDraw bakes the color into the area gradient.
     */
    public final void updateColors() {
        int color;
        Integer num = this.lineColor;
        if (num != null) {
            color = num.intValue();
        } else {
            Severity severity = this.tone;
            Context context = getContext();
            context.getClass();
            color = AppUtils.getAccentColor(severity, context);
        }
        this.linePaint.setColor(color);
        this.innerDotPaint.setColor(color);
        this.dotPaint.setColor(ColorHelper.withAlpha(0.22f, color));
        this.ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.bg));
        this.dirty = true;
        invalidate();
    }

    public final int getPointCount() {
        return this.values.length;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        boolean layoutDirection;
        canvas.getClass();
        int n = this.values.length;
        if (n == 0) {
            return;
        }
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
        if (this.mirrorInRtl && getLayoutDirection() == 1) {
            layoutDirection = true;
        } else {
            layoutDirection = false;
        }
        if (this.dirty || layoutDirection != this.mirrorApplied) {
            this.dirty = false;
            this.mirrorApplied = layoutDirection;
            this.linePath.reset();
            this.areaPath.reset();
            int count = this.values.length;
            if (count != 0) {
                float radius = this.outerRadius;
                // Every side is inset by outerRadius so a marker drawn on an edge point stays
                // inside the view.
                float left = radius + getPaddingLeft();
                float right = (getWidth() - getPaddingRight()) - radius;
                float top = radius + getPaddingTop();
                float bottom = (getHeight() - getPaddingBottom()) - radius;
                float prevY = 0.0f;
                // Width and height are clamped to 0 when the view is smaller than padding plus two
                // radii; every point then collapses onto one spot.
                float chartWidth = right - left < 0.0f ? 0.0f : right - left;
                float chartHeight = bottom - top < 0.0f ? 0.0f : bottom - top;
                float[] points = this.values;
                float min = points[0];
                float max = points[0];
                for (float value : points) {
                    if (value < min) {
                        min = value;
                    }
                    if (value > max) {
                        max = value;
                    }
                }
                float range = max - min;
                float prevX = 0.0f;
                float firstX = 0.0f;
                for (int i = 0; i < count; i++) {
                    // A flat series is drawn in the vertical middle
                    float normalized = 0.5f;
                    // With 5 points and a chartWidth of 200 the offsets are 0, 50, 100, 150 and
                    // 200. A single point gets 100, the horizontal middle.
                    float offset = (count == 1 ? 0.5f : (float) i / (count - 1)) * chartWidth;
                    float x;
                    if (layoutDirection) {
                        x = right - offset;
                    } else {
                        x = offset + left;
                    }
                    if (range > 0.0f) {
                        // For values 2, 4 and 6, min is 2 and range is 4, so 4 maps to 0.5 and
                        // sits halfway up. Screen y grows downward, so y is bottom minus the
                        // scaled height.
                        normalized = (this.values[i] - min) / range;
                    }
                    float y = bottom - (normalized * chartHeight);
                    if (i == 0) {
                        this.linePath.moveTo(x, y);
                        prevX = x;
                        firstX = prevX;
                        prevY = y;
                    } else if (this.smooth) {
                        float midX = (prevX + x) / 2.0f;
                        // Both control points sit at midX, one at the previous height and one at
                        // the new height. This gives a flat tangent at each data point and an
                        // S-shaped step between them.
                        this.linePath.cubicTo(midX, prevY, midX, y, x, y);
                        prevY = y;
                        prevX = x;
                    } else {
                        prevX = x;
                        prevY = y;
                        this.linePath.lineTo(prevX, prevY);
                    }
                }
                this.lastX = prevX;
                this.lastY = prevY;
                // A fill needs at least two points; a single point only gets the marker.
                if (count >= 2) {
                    // The fill's base is the content bottom without the radius inset, so the
                    // gradient runs down to the padding edge.
                    float height = getHeight() - getPaddingBottom();
                    this.areaPath.addPath(this.linePath);
                    this.areaPath.lineTo(prevX, height);
                    this.areaPath.lineTo(firstX, height);
                    this.areaPath.close();
                    Integer num = this.lineColor;
                    int intValue = num != null ? num.intValue() : AppUtils.getAccentColor(this.tone, getContext());
                    // The gradient fades from 30% alpha of the line color at the top to fully
                    // transparent at the base, clamped beyond those bounds.
                    this.areaPaint.setShader(new LinearGradient(0.0f, top, 0.0f, height, ColorHelper.withAlpha(0.3f, intValue), ColorHelper.withAlpha(0.0f, intValue), Shader.TileMode.CLAMP));
                }
            }
        }
        // The paths are drawn only for two or more points, so a single value shows just the
        // marker.
        if (n >= 2) {
            if (this.filled) {
                canvas.drawPath(this.areaPath, this.areaPaint);
            }
            canvas.drawPath(this.linePath, this.linePaint);
        }
        // Draws the halo, then the body, then a ring centred at innerRadius plus half its stroke,
        // so the ring's inner edge meets the body.
        canvas.drawCircle(this.lastX, this.lastY, this.outerRadius, this.dotPaint);
        canvas.drawCircle(this.lastX, this.lastY, this.innerRadius, this.innerDotPaint);
        canvas.drawCircle(this.lastX, this.lastY, (this.ringStrokeWidth / 2.0f) + this.innerRadius, this.ringPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 96 by 40 density-scaled pixels plus padding, rounded to the nearest pixel;
        // resolveSize keeps the parent's limits.
        int paddingRight = getPaddingRight() + getPaddingLeft() + ((int) ((96.0f * this.density) + 0.5f));
        int paddingBottom = getPaddingBottom() + getPaddingTop() + ((int) ((40.0f * this.density) + 0.5f));
        setMeasuredDimension(View.resolveSize(paddingRight, widthMeasureSpec), View.resolveSize(paddingBottom, heightMeasureSpec));
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Point coordinates depend on width and height, so the cached paths are stale after any
        // resize.
        this.dirty = true;
    }

    /**
     * Only invalidates: the area path is built whatever this flag says, and the flag only decides
     * whether it is drawn.
     */
    public final void setFilled(boolean filled) {
        this.filled = filled;
        invalidate();
    }

    public final void setLineColor(Integer lineColor) {
        this.lineColor = lineColor;
        updateColors();
    }

    public final void setMirrorInRtl(boolean mirrorInRtl) {
        this.mirrorInRtl = mirrorInRtl;
        this.dirty = true;
        invalidate();
    }

    public final void setSmooth(boolean smooth) {
        this.smooth = smooth;
        this.dirty = true;
        invalidate();
    }

    public final void setTone(Severity severity) {
        severity.getClass();
        this.tone = severity;
        updateColors();
    }

    /**
     * Stores a new array holding only the finite values, so later changes to the caller's array do
     * not reach the chart. For example, 1, NaN, 3 and infinity become 1 and 3. Null or empty input
     * stores an empty array, which draws nothing.
     */
    public final void setValues(float[] values) {
        if (values != null && values.length != 0) {
            // Keep only finite values (drops NaN and infinities)
            int finiteCount = 0;
            for (float value : values) {
                // NaN fails every comparison and infinities exceed Float.MAX_VALUE, so only finite
                // values pass. The same test in both passes keeps the count and the copy in step.
                if (Math.abs(value) <= Float.MAX_VALUE) {
                    finiteCount++;
                }
            }
            float[] finite = new float[finiteCount];
            int index = 0;
            for (float value : values) {
                if (Math.abs(value) <= Float.MAX_VALUE) {
                    finite[index] = value;
                    index++;
                }
            }
            this.values = finite;
        } else {
            this.values = new float[0];
        }
        this.dirty = true;
        invalidate();
    }
}
