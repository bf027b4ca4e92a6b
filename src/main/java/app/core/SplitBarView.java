/*
 * Draws a rounded horizontal bar that a slanted edge splits into a left and a right gradient,
 * where the left share is given by progress and each side is labelled with its percentage.
 * onSizeChanged rebuilds both gradients to span the current width. onDraw builds each shape in the
 * reused scratchPath and clips the fills to the rounded clipPath. A highlight band is drawn when
 * highlightFraction is not negative, and side picks which label is drawn at full opacity. Sizes
 * come from the ScoreOverlay's density and dp helpers.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.View;

import me.velrator.friendstime.LiveCameraActivity;

public final class SplitBarView
extends View {
    public ValueAnimator animator;
    public final ScoreOverlay metrics;
    public final Paint labelPaint;
    public final Path clipPath;
    public final RectF bounds;
    /**
     * Fraction of the width given to the left side; 0.5 splits the bar in the middle.
     */
    public float progress = 0.5f;
    /**
     * A negative value hides the highlight band; otherwise it is the fraction of the width where
     * the band is placed.
     */
    public float highlightFraction = -1.0f;
    /**
     * -1 brightens the left label and 1 the right one; any other value leaves both labels at alpha
     * 215.
     */
    public int side;
    public final Paint leftPaint = new Paint(1);
    public final Paint rightPaint = new Paint(1);
    public final Paint sheenPaint = HashUtils.createPaint(1, -1);
    public final Paint markerPaint = HashUtils.createPaint(1, 1442840575);
    public final Paint outlinePaint;
    public final Path scratchPath;

    public SplitBarView(ScoreOverlay scoreOverlay, LiveCameraActivity liveCameraActivity) {
        super(liveCameraActivity);
        this.metrics = scoreOverlay;
        Paint label = HashUtils.createPaint(1, -1);
        label.setTypeface(Typefaces.boldTypeface);
        // TypedValue unit 2 is scaled pixels, so the label is 11sp and follows the user's font
        // scale.
        label.setTextSize(TypedValue.applyDimension(2, 11.0f, scoreOverlay.activity.getResources().getDisplayMetrics()));
        label.setShadowLayer(scoreOverlay.dp(3), 0.0f, scoreOverlay.dp(1), -872415232);
        this.labelPaint = label;
        Paint outline = new Paint(1);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(scoreOverlay.density);
        outline.setColor(857920494);
        this.outlinePaint = outline;
        this.clipPath = new Path();
        this.scratchPath = new Path();
        this.bounds = new RectF();
        try {
            // Layer type 1 is a software layer; if the call fails, the failure is ignored and the
            // view keeps its default layer.
            this.setLayerType(1, null);
        }
        catch (Throwable throwable) {
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint sheen = this.sheenPaint;
        Path clip = this.clipPath;
        RectF rect = this.bounds;
        ScoreOverlay scoreOverlay = this.metrics;
        float density = scoreOverlay.density;
        Paint label = this.labelPaint;
        Path shape = this.scratchPath;
        // Any exception thrown while drawing is caught and ignored, so it does not propagate out
        // of onDraw.
        try {
            float width = this.getWidth();
            float height = this.getHeight();
            // A view that has not been laid out yet has zero size, so nothing is drawn.
            if (width <= 0.0f || height <= 0.0f) return;
            float radius = height / 2.0f;
            float split = width * this.progress;
            // The split edge leans by slant on each side of split: for a 200x40 bar at progress
            // 0.5, split is 100 and slant is 16.8, so the edge meets the top at 116.8 and the
            // bottom at 83.2.
            float slant = height * 0.42f;
            rect.set(0.0f, 0.0f, width, height);
            clip.reset();
            clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
            int saveCount = canvas.save();
            canvas.clipPath(clip);
            canvas.drawColor(872415231);
            shape.reset();
            // The fills start or end a full height beyond the view's edges, so the slanted ends of
            // each shape lie outside the clip and are never seen.
            shape.moveTo(-height, 0.0f);
            float topSplit = split + slant;
            shape.lineTo(topSplit, 0.0f);
            float bottomSplit = split - slant;
            shape.lineTo(bottomSplit, height);
            shape.lineTo(-height, height);
            shape.close();
            canvas.drawPath(shape, this.leftPaint);
            shape.reset();
            shape.moveTo(topSplit, 0.0f);
            float right = width + height;
            shape.lineTo(right, 0.0f);
            shape.lineTo(right, height);
            shape.lineTo(bottomSplit, height);
            shape.close();
            canvas.drawPath(shape, this.rightPaint);
            sheen.setAlpha(235);
            shape.reset();
            shape.moveTo(topSplit, 0.0f);
            // The sheen is a strip 3dp wide just to the right of the split edge.
            shape.lineTo(topSplit + density * 3.0f, 0.0f);
            shape.lineTo(bottomSplit + density * 3.0f, height);
            shape.lineTo(bottomSplit, height);
            shape.close();
            canvas.drawPath(shape, sheen);
            float highlight = this.highlightFraction;
            if (highlight >= 0.0f) {
                highlight *= width;
                // The band is 16% of the width and leans with the same slant as the split edge.
                float bandWidth = 0.16f * width;
                shape.reset();
                shape.moveTo(highlight + slant, 0.0f);
                shape.lineTo(highlight + slant + bandWidth, 0.0f);
                shape.lineTo(highlight - slant + bandWidth, height);
                shape.lineTo(highlight - slant, height);
                shape.close();
                canvas.drawPath(shape, this.markerPaint);
            }
            // The rounded percentage is clamped to 0..100 so the right label stays its complement:
            // progress 0.634 gives 63% and 37%.
            int leftPercent = AppUtils6.coerceInt(Math.round(this.progress * 100.0f), 0, 100);
            int rightPercent = 100 - leftPercent;
            Paint.FontMetrics fontMetrics = label.getFontMetrics();
            // Ascent is negative, so this places the baseline such that the text's middle sits at
            // radius, the bar's vertical centre.
            float baseline = -(fontMetrics.ascent + fontMetrics.descent) / 2.0f + radius;
            label.setTextAlign(Paint.Align.LEFT);
            label.setAlpha(this.side == -1 ? 255 : 215);
            canvas.drawText(leftPercent + "%", density * 10.0f, baseline, label);
            label.setTextAlign(Paint.Align.RIGHT);
            label.setAlpha(this.side == 1 ? 255 : 215);
            canvas.drawText(rightPercent + "%", width - density * 10.0f, baseline, label);
            // The clip is removed before the outline is drawn, so the stroke is not cut off at the
            // rounded edge.
            canvas.restoreToCount(saveCount);
            // Insetting by half the stroke width keeps the whole outline inside the view; bounds
            // is set again at the start of each draw.
            float inset = density / 2.0f;
            rect.inset(inset, inset);
            canvas.drawRoundRect(rect, radius, radius, this.outlinePaint);
            return;
        }
        catch (Throwable throwable) {
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        try {
            // Both gradients run from x 0 to the new width, so they must be rebuilt on each size
            // change; each side then shows only the part of its gradient that lies under its own
            // area.
            this.leftPaint.setShader(new LinearGradient(0.0f, 0.0f, w, 0.0f, -8523521, -14494738, Shader.TileMode.CLAMP));
            this.rightPaint.setShader(new LinearGradient(0.0f, 0.0f, w, 0.0f, -49807, -30117, Shader.TileMode.CLAMP));
        }
        catch (Throwable throwable) {
        }
    }
}
