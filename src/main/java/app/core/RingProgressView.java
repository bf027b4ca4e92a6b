/*
 * Draws a ring stroked with a sweep gradient of its colors, with an optional gap circle just
 * inside it, and can spin the ring. Settings come from styled attributes in the constructor or
 * from setters. Setters that change the gradient clear shaderDirty, so the next onDraw rebuilds
 * the shader. Otherwise the shader is reused while the center stays put. updateAnimation runs on
 * attach, on visibility changes and from setSpinning and setColors. It starts an endless rotation
 * animator or cancels it and resets the spin offset.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.provider.Settings;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;
import kotlin.text.StringsKt;

public final class RingProgressView extends View {
    /**
     * Non-null only while a spin animation is running.
     */
    public ValueAnimator animator;
    /**
     * Null means nothing is drawn and no spinning happens.
     */
    public int[] colors;
    public int gapColor;
    public float gapWidth;
    public final Paint gapPaint;
    public boolean banded;
    /**
     * Despite its name, true means the shader is current. onSizeChanged, setBanded and setColors
     * set it false to force a rebuild.
     */
    public boolean shaderDirty;
    public final Paint ringPaint;
    /**
     * Added to startAngle when the canvas is rotated. It is reset to 0 when spinning stops in
     * updateAnimation.
     */
    public float spinOffset;
    /**
     * Degrees. A sweep gradient starts at 3 o'clock, so the default of -90 moves its start to 12
     * o'clock.
     */
    public float startAngle;
    public boolean spinning;
    /**
     * NaN is unequal to any real center, so the first onDraw never matches a stale center.
     */
    public float lastCenterX = Float.NaN;
    public float lastCenterY = Float.NaN;
    public float ringWidth;

    public RingProgressView(Context context) {
        super(context, null, 0);
        // Flag 1 turns on anti-aliasing. Both paints stroke outlines rather than filling discs.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        this.ringPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        this.gapPaint = paint2;
        this.startAngle = -90.0f;
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(null, AttrIds.RING_PROGRESS_VIEW, 0, 0);
        try {
            // A non-blank color string in attribute 2 takes priority. Only when it is missing,
            // blank or unparsed does the palette array resource in attribute 1 apply.
            String string = typedArrayObtainStyledAttributes.getString(2);
            int[] argbPalette = (string == null || StringsKt.isBlank(string)) ? null : ColorHelper.parseHexColors(string);
            if (argbPalette == null) {
                int resourceId = typedArrayObtainStyledAttributes.getResourceId(1, 0);
                if (resourceId != 0) {
                    int slate = ColorHelper.SLATE;
                    TypedArray paletteArray = context.getResources().obtainTypedArray(resourceId);
                    int[] palette = null;
                    try {
                        // at most eight colors, and only when there are at least two
                        int count = Math.min(paletteArray.length(), 8);
                        // A one-color array yields no palette, leaving colors null.
                        if (count >= 2) {
                            palette = new int[count];
                            for (int index = 0; index < count; index++) {
                                palette[index] = paletteArray.getColor(index, 0);
                            }
                        }
                    } finally {
                        // The palette array is recycled even if reading a color fails.
                        paletteArray.recycle();
                    }
                    argbPalette = palette;
                }
            }
            this.colors = argbPalette;
            // A ring width of 0 means onDraw picks a width from the view size.
            this.ringWidth = typedArrayObtainStyledAttributes.getDimension(5, 0.0f);
            this.gapWidth = typedArrayObtainStyledAttributes.getDimension(4, 0.0f);
            this.gapColor = typedArrayObtainStyledAttributes.getColor(3, 0);
            this.startAngle = typedArrayObtainStyledAttributes.getFloat(7, -90.0f);
            this.banded = typedArrayObtainStyledAttributes.getBoolean(0, false);
            this.spinning = typedArrayObtainStyledAttributes.getBoolean(6, false);
            typedArrayObtainStyledAttributes.recycle();
            // Value 0 is AUTO. The view is marked not important for accessibility (2) unless a
            // layout already set another value.
            if (getImportantForAccessibility() == 0) {
                setImportantForAccessibility(2);
            }
        } catch (Throwable th) {
            // The attribute array is recycled before the error is rethrown.
            typedArrayObtainStyledAttributes.recycle();
            throw th;
        }
    }

    public final void updateAnimation() {
        stopSpinning: {
            // Spinning needs the flag, a palette, attachment and both the view and its window
            // VISIBLE (0). Failing any of these falls through to the stop path below.
            if (this.spinning && this.colors != null && isAttachedToWindow() && getVisibility() == 0 && getWindowVisibility() == 0) {
                Context context = getContext();
                // no spinning when motion is reduced or the animator duration scale is zero
                MotionCheck reducedMotionCheck = MotionSettings.reducedMotionCheck;
                if (reducedMotionCheck != null) {
                    try {
                        if ((Boolean) reducedMotionCheck.invoke(context)) {
                            break stopSpinning;
                        }
                    } catch (Throwable th) {
                    }
                }
                // A zero system animator scale also stops spinning. A failing settings read is
                // ignored and treated as allowing animation.
                try {
                    if (Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0f) == 0.0f) {
                        break stopSpinning;
                    }
                } catch (Throwable th2) {
                }
                // An existing animator is left running, so repeated calls don't restart the
                // rotation.
                if (this.animator == null) {
                    // Sweeps 0 to 360 degrees every 8 seconds at constant speed. Repeat count -1
                    // means infinite, and mode 1 restarts from 0 each cycle.
                    ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(0.0f, 360.0f);
                    valueAnimatorOfFloat.setDuration(8000L);
                    valueAnimatorOfFloat.setInterpolator(new LinearInterpolator());
                    valueAnimatorOfFloat.setRepeatCount(-1);
                    valueAnimatorOfFloat.setRepeatMode(1);
                    valueAnimatorOfFloat.addUpdateListener(new AlphaUpdateListener(7, this));
                    this.animator = valueAnimatorOfFloat;
                    valueAnimatorOfFloat.start();
                    return;
                }
                return;
            }
        }
        // Stop path: cancels the animator and resets the offset. It only redraws when the offset
        // actually changed.
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator = null;
        if (this.spinOffset != 0.0f) {
            this.spinOffset = 0.0f;
            invalidate();
        }
    }

    public final int[] getColors() {
        int[] iArr = this.colors;
        if (iArr != null) {
            // Returns a copy, so callers can't change the ring's colors without going through
            // setColors.
            return Arrays.copyOf(iArr, iArr.length);
        }
        return null;
    }

    public final int getGapColor() {
        return this.gapColor;
    }

    public final float getGapWidth() {
        return this.gapWidth;
    }

    public final float getRingWidth() {
        return this.ringWidth;
    }

    public final float getStartAngle() {
        return this.startAngle;
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching cancels the animator but keeps spinOffset, so the ring stays at its last angle
        // until updateAnimation runs again.
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator = null;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] iArr = this.colors;
        if (iArr != null) {
            // Works inside the padded content box. The ring uses the smaller side, so a 200×100
            // box gives fMin 100.
            float width = (getWidth() - getPaddingLeft()) - getPaddingRight();
            float height = (getHeight() - getPaddingTop()) - getPaddingBottom();
            float fMin = Math.min(width, height);
            if (fMin <= 0.0f) {
                return;
            }
            float f = getResources().getDisplayMetrics().density;
            float paddingLeft = getPaddingLeft() + (width / 2.0f);
            float paddingTop = getPaddingTop() + (height / 2.0f);
            float fCoerceIn = this.ringWidth;
            // Also catches NaN. With density 2 and fMin 100, 0.065×100 = 6.5 px lies between 4 and
            // 10 and is used. With fMin 200 the 13 px result is capped to 10.
            if (!(fCoerceIn > 0.0f)) {
                fCoerceIn = Math.max(2.0f * f, Math.min(5.0f * f, 0.065f * fMin));
            }
            boolean z = this.shaderDirty;
            Paint paint = this.ringPaint;
            // Rebuilds the shader when it is stale or the center moved, since a SweepGradient is
            // fixed to its center.
            if (!z || paddingLeft != this.lastCenterX || paddingTop != this.lastCenterY) {
                int slate = ColorHelper.SLATE;
                SweepGradient sweepGradient;
                if (this.banded) {
                    // every color gets its own hard-edged band of equal size
                    int count = iArr.length;
                    int[] bandColors = new int[count * 2];
                    float[] bandPositions = new float[count * 2];
                    int index = 0;
                    while (index < count) {
                        int start = index * 2;
                        bandColors[start] = iArr[index];
                        bandColors[start + 1] = iArr[index];
                        bandPositions[start] = index / (float) count;
                        index++;
                        bandPositions[start + 1] = index / (float) count;
                    }
                    sweepGradient = new SweepGradient(paddingLeft, paddingTop, bandColors, bandPositions);
                } else {
                    // the first color is repeated at the end to close the loop
                    int[] loopColors = new int[iArr.length + 1];
                    System.arraycopy(iArr, 0, loopColors, 0, iArr.length);
                    loopColors[iArr.length] = iArr[0];
                    sweepGradient = new SweepGradient(paddingLeft, paddingTop, loopColors, null);
                }
                paint.setShader(sweepGradient);
                this.lastCenterX = paddingLeft;
                this.lastCenterY = paddingTop;
                this.shaderDirty = true;
            }
            paint.setStrokeWidth(fCoerceIn);
            // The stroke is centered on the circle, so half the stroke width is subtracted to keep
            // the outer edge inside the box. For example, fMin 100 and stroke 10 give radius 45.
            float f2 = (fMin / 2.0f) - (fCoerceIn / 2.0f);
            if (f2 > 0.0f) {
                canvas.save();
                // Rotating the canvas around the center turns the gradient by startAngle plus
                // spinOffset without rebuilding the shader.
                canvas.rotate(this.startAngle + this.spinOffset, paddingLeft, paddingTop);
                canvas.drawCircle(paddingLeft, paddingTop, f2, paint);
                canvas.restore();
            }
            // The gap is skipped when its width isn't positive or its color is fully transparent.
            if (!(this.gapWidth > 0.0f) || Color.alpha(this.gapColor) == 0) {
                return;
            }
            int i = this.gapColor;
            Paint paint2 = this.gapPaint;
            paint2.setColor(i);
            paint2.setStrokeWidth(this.gapWidth);
            // Places the gap so its outer edge meets the ring's inner edge. For example, fMin 100,
            // ring 10 and gap 4 give radius 50 − 10 − 2 = 38.
            float f3 = ((fMin / 2.0f) - fCoerceIn) - (this.gapWidth / 2.0f);
            if (f3 > 0.0f) {
                canvas.drawCircle(paddingLeft, paddingTop, f3, paint2);
            }
        }
    }

    @Override // android.view.View
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // The view size may have moved the center, so the shader is rebuilt on the next draw.
        this.shaderDirty = false;
    }

    @Override // android.view.View
    public final void onVisibilityChanged(View changedView, int i) {
        super.onVisibilityChanged(changedView, i);
        // Visibility changes can arrive before attach. Only attached views start or stop the
        // animator here.
        if (isAttachedToWindow()) {
            updateAnimation();
        }
    }

    @Override // android.view.View
    public final void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        if (isAttachedToWindow()) {
            updateAnimation();
        }
    }

    public final void setBanded(boolean z) {
        this.banded = z;
        this.shaderDirty = false;
        invalidate();
    }

    public final void setColors(int[] iArr) {
        int slate = ColorHelper.SLATE;
        // Fewer than two colors clears the ring and, through updateAnimation, stops spinning. More
        // than eight keeps the first eight. The input is always copied, so later changes to the
        // caller's array don't reach the view.
        this.colors = (iArr == null || iArr.length < 2) ? null : iArr.length > 8 ? Arrays.copyOf(iArr, 8) : Arrays.copyOf(iArr, iArr.length);
        this.shaderDirty = false;
        updateAnimation();
        invalidate();
    }

    public final void setColorsCsv(String csv) {
        // Parsed colors go through the same count rules as setColors.
        setColors(ColorHelper.parseHexColors(csv));
    }

    public final void setGapColor(int i) {
        this.gapColor = i;
        invalidate();
    }

    /**
     * Gap and ring widths only affect stroking, so the cached shader stays valid and a redraw is
     * enough.
     */
    public final void setGapWidth(float f) {
        this.gapWidth = f;
        invalidate();
    }

    public final void setRingWidth(float f) {
        this.ringWidth = f;
        invalidate();
    }

    public final void setSolidColor(int i) {
        // Passes the color twice, because setColors drops arrays shorter than two.
        setColors(new int[]{i, i});
    }

    public final void setSpinning(boolean z) {
        this.spinning = z;
        updateAnimation();
    }

    public final void setStartAngle(float f) {
        // The angle is applied as a canvas rotation, so the shader needn't be rebuilt.
        this.startAngle = f;
        invalidate();
    }
}
