/*
 * Drawable with a shape appearance model that draws a centred text label and shifts itself
 * sideways relative to a reference rectangle, textBounds. computeHorizontalOffset derives that
 * shift. draw scales around the pivot, translates by the shift and a radius-based vertical amount,
 * paints the shape, then draws the text centred on its baseline. When clampEnabled is true,
 * onBoundsChange rebuilds the edge treatment from computeTextCenterShape, which uses the negated
 * shift clamped to the bounds.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

public final class OffsetTextDrawable extends SheetController2 implements CheckableState {
    public final LayoutChangeListener delegate;
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    /**
     * When true, every bounds change recomputes the edge treatment.
     */
    public boolean clampEnabled;
    public final TextMeasure textHelper;
    public CharSequence text;
    public int paddingX;
    public int minWidth;
    public int minHeight;
    /**
     * offsetX and offsetY both enter computeHorizontalOffset: offsetY is subtracted in both
     * checks, while offsetX is subtracted in the right check and added in the left one.
     */
    public int offsetX;
    public int offsetY;
    /**
     * Reference rectangle the bounds are compared against; the shift is 0 when neither edge check
     * triggers.
     */
    public final Rect textBounds = new Rect();
    public float scaleX = 1.0F;
    public float scaleY  = 1.0F;
    public float pivotX  = 0.5F;
    public float pivotY  = 0.5F;
    public float alpha = 1.0F;
    public int radius;
    public final Context context;

    public OffsetTextDrawable(Context context, int i) {
        super(context, null, 0, i);
        this.delegate = new LayoutChangeListener(1, this);
        this.textHelper = new TextMeasure(this);
        this.context = context;
        float f = context.getResources().getDisplayMetrics().density;
        TextPaint paint = this.textHelper.paint;
        paint.density = f;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public final OffsetEdgeTreatment computeTextCenterShape() {
        // Negated, so the treatment moves opposite to the drawable's own translation.
        float cx = -computeHorizontalOffset();
        // a is half the width left after removing radius·√2; for example, width 100 and radius 20
        // give (100 − 28.28) / 2 ≈ 35.86, so the position is clamped to [−35.86, 35.86].
        float a = (float) (((double) getBounds().width() - (Math.sqrt(2.0d) * ((double) radius))) / 2.0d);
        return new OffsetEdgeTreatment(new FixedCornerSize((float) radius), Math.min(Math.max(cx, -a), a));
    }

    public final float computeHorizontalOffset() {
        float f;
        // A negative shift results when the right edge plus offsets reaches past textBounds.right;
        // for example, textBounds.right 90, bounds.right 100 and zero offsets give −10, moving the
        // drawable 10 px left.
        if (textBounds.right - getBounds().right - offsetY - offsetX < 0) {
            f = (textBounds.right - getBounds().right - offsetY - offsetX);
        } else {
            // Otherwise the shift is positive when the left-side difference is above zero; for
            // example, textBounds.left 10 and bounds.left 0 give 10. When neither check triggers,
            // the shift is 0.
            if ((textBounds.left - getBounds().left) - offsetY + offsetX <= 0) {
                return 0.0F;
            }
            f = (textBounds.left - getBounds().left) - offsetY + offsetX;
        }
        return f;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds;
        float baseline;
        TextAppearance style;
        FontCallbackAdapter styleCallback;
        canvas.save();
        float horizontalOffset = computeHorizontalOffset();
        // Equals −radius·(√2 − 1); for example, radius 20 gives about −8.28, moving the drawable
        // up.
        float radiusOffset = (float) (-(Math.sqrt(2.0d) * (double) radius - (double) this.radius));
        // Scaling pivots at the fractions pivotX and pivotY of the bounds; the 0.5 defaults pivot
        // on the centre.
        canvas.scale(scaleX, scaleY, getBounds().left + (getBounds().width() * pivotX), getBounds().top + (getBounds().height() * pivotY));
        canvas.translate(horizontalOffset, radiusOffset);
        super.draw(canvas);
        if (text != null) {
            bounds = getBounds();
            baseline = bounds.centerY();
            TextMeasure helper = textHelper;
            TextPaint paint = helper.paint;
            Paint.FontMetrics fm = fontMetrics;
            paint.getFontMetrics(fm);
            // Centres the text vertically: ascent is negative, so ascent −30 and descent 10 put
            // the baseline 10 px below centerY.
            int centerBaselineY = (int) (baseline - ((fm.ascent + fm.descent) / 2.0f));
            // Drawable state, style and alpha are applied only when a text appearance is set;
            // otherwise the paint is used unchanged.
            if (helper.style != null) {
                helper.paint.drawableState = getState();
                style = helper.style;
                styleCallback = helper.styleCallback;
                style.applyToPaint(this.context, helper.paint, styleCallback);
                // Set after applyToPaint, so this is the alpha the text is drawn with; 1.0 maps to
                // 255.
                helper.paint.setAlpha((int) (alpha * 255.0f));
            }
            canvas.drawText(text, 0, text.length(), bounds.centerX(), centerBaselineY, helper.paint);
        }
        canvas.restore();
    }

    public final int getIntrinsicHeight() {
        // The text size, with minHeight as a floor.
        return (int) Math.max(textHelper.paint.getTextSize(), minHeight);
    }

    public final int getIntrinsicWidth() {
        float textPadding;
        textPadding = paddingX * 2;
        CharSequence text = this.text;
        // Text width plus paddingX on each side, floored at minWidth; for example, text 50,
        // paddingX 8 and minWidth 40 give 66.
        return (int) Math.max(textPadding + (text == null ? 0.0F : textHelper.measureText(text.toString())), minWidth);
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // super runs first so the new bounds are in place before computeTextCenterShape reads
        // getBounds.
        if (clampEnabled) {
            ShapeBuilder builder = getShapeAppearanceModel().toBuilder();
            builder.edgeTreatment = computeTextCenterShape();
            setShapeAppearanceModel(builder.build());
        }
    }
}
