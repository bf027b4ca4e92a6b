/*
 * Custom view that fills its bounds with a rounded rectangle. While animating, it sweeps a
 * horizontal gradient band (start, end, start colour) across the view in an endless linear loop.
 * Colours, duration, the on/off switch and corner radius come from styled attributes with resource
 * defaults. updateAnimation alone starts or stops the loop: it runs on attach, on visibility
 * changes while attached and from setShimmering. The animator writes progress, and onDraw turns
 * progress into the gradient offset; without an animator a plain startColor fill is drawn.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.provider.Settings;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;
import app.ui.ContextCallback;

/**
 * Animated gradient shimmer drawn as a rounded rectangle.
 */
public final class ShimmerView extends View {

    public final int startColor;
    public final int endColor;
    public final Paint paint =
            new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so that onDraw allocates nothing.
     */
    public final RectF bounds = new RectF();
    public float cornerRadius;
    /**
     * Reused each frame to shift the gradient.
     */
    public final Matrix matrix = new Matrix();

    public long animationDuration = 1200L;
    public boolean shimmering = true;
    public ValueAnimator animator;
    /**
     * 0..1, written by the animator; reset to 0 whenever the loop stops.
     */
    public float progress;
    public float gradientWidth;
    /**
     * Null until the view has a width.
     */
    public LinearGradient gradient;

    public ShimmerView(Context context) {
        super(context, null, 0);

        Resources resources = getResources();
        // The attribute set is null and there is no default style, so the resource defaults below
        // apply unless the theme sets these attributes.
        TypedArray a = context.obtainStyledAttributes(
                null,
                me.velrator.friendstime.R.styleable.ShimmerView,
                0,
                0);
        try {
            startColor = a.getColor(
                    2,
                    ContextCompat.getColor(
                            context,
                            2131100062));
            endColor = a.getColor(
                    4,
                    ContextCompat.getColor(
                            context,
                            2131100063));
            animationDuration = a.getInt(
                    3,
                    resources.getInteger(2131427344));
            shimmering = a.getBoolean(
                    1,
                    true);
            cornerRadius = a.getDimension(
                    0,
                    resources.getDimension(2131165446));
        } finally {
            a.recycle();
        }

        // Only the auto setting is changed, so an explicit importance set on the view is kept.
        if (getImportantForAccessibility()
                == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(
                    IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    public final void updateGradient() {
        float width = getWidth();
        // Before layout the width is 0, so no gradient is made; onSizeChanged builds it once a
        // width exists.
        if (width <= 0f) {
            gradient = null;
            return;
        }
        // The band is 60% of the width, e.g. 500 px gives a 300 px band with colour stops at 0,
        // 150 and 300 px; CLAMP fills beyond it with startColor.
        gradientWidth = width * 0.6f;
        gradient = new LinearGradient(
                0f,
                0f,
                gradientWidth,
                0f,
                new int[]{
                        startColor,
                        endColor,
                        startColor
                },
                new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP);
    }

    public final void updateAnimation() {
        // The view must be attached and visible, and its window visible too; a shimmering flag
        // that is off wins over everything.
        boolean shouldAnimate = shimmering
                && isAttachedToWindow()
                && getVisibility() == VISIBLE
                && getWindowVisibility() == VISIBLE;

        if (shouldAnimate) {
            Context context = getContext();
            // An optional override may switch the animation off.
            MotionCheck reduceMotion =
                    MotionSettings.reducedMotionCheck;
            // Any exception from this hook is ignored and leaves the shimmer on.
            if (reduceMotion != null) {
                try {
                    if ((Boolean) reduceMotion.invoke(context)) {
                        shouldAnimate = false;
                    }
                } catch (Throwable ignored) {
                }
            }
            // Animations disabled in the system settings.
            if (shouldAnimate) {
                try {
                    // A global animator duration scale of 0 means animations are off; a failed
                    // read leaves the shimmer on.
                    if (Settings.Global.getFloat(
                            context.getContentResolver(),
                            "animator_duration_scale",
                            1.0f) == 0.0f) {
                        shouldAnimate = false;
                    }
                } catch (Throwable ignored) {
                }
            }
        }

        // Stopping resets progress and redraws, so the plain fill replaces the band at once.
        if (!shouldAnimate) {
            if (animator != null) {
                animator.cancel();
            }
            animator = null;
            progress = 0f;
            invalidate();
            return;
        }

        // A loop that is already running is kept, so repeated calls don't restart the sweep.
        if (animator != null) {
            return;
        }

        // This can still leave the gradient null at width 0; onDraw then draws the plain fill
        // until onSizeChanged builds it.
        if (gradient == null) {
            updateGradient();
        }

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(
                ValueAnimator.INFINITE);
        animator.setRepeatMode(
                ValueAnimator.RESTART);
        // Each frame moves the band: progress runs 0..1 and onDraw turns it into the offset.
        animator.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Gets the shimmer corner radius in pixels. */
    public final float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        // Dropping the animator on detach stops invalidation of a detached view; the next attach
        // starts a new loop from progress 0.
        animator = null;
        progress = 0f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        if (width <= 0f || height <= 0f) {
            return;
        }

        bounds.set(0f, 0f, width, height);
        Shader shader = gradient;
        if (animator != null && shader != null) {
            // The offset runs from -gradientWidth at progress 0 to width at 1, so the band starts
            // fully off the left edge and ends fully off the right. E.g. width 500 and band 300 at
            // 0.5 give 100, so the band covers 100..400.
            float translateX =
                    (width + gradientWidth)
                            * progress
                            - gradientWidth;
            matrix.setTranslate(translateX, 0f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
        } else {
            paint.setShader(null);
            // The colour only matters when no shader is set.
            paint.setColor(startColor);
        }

        canvas.drawRoundRect(
                bounds,
                cornerRadius,
                cornerRadius,
                paint);
    }

    @Override
    public final void onSizeChanged(
            int w,
            int h,
            int oldw,
            int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A running animator keeps going and uses the new gradient on the next frame.
        updateGradient();
    }

    @Override
    public final void onVisibilityChanged(
            View changedView,
            int visibility) {
        super.onVisibilityChanged(
                changedView,
                visibility);
        // Before attach there is nothing to do; onAttachedToWindow handles that case.
        if (isAttachedToWindow()) {
            updateAnimation();
        }
    }

    @Override
    public final void onWindowVisibilityChanged(
            int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (isAttachedToWindow()) {
            updateAnimation();
        }
    }

    /**
     * Sets the corner radius in pixels and
     * triggers a redraw.
     */
    public final void setCornerRadius(
            float radius) {
        // Only a redraw is needed, since the radius is read in onDraw.
        this.cornerRadius = radius;
        invalidate();
    }

    /** Enables or disables the shimmer loop. */
    public final void setShimmering(boolean s) {
        this.shimmering = s;
        // Applies the change at once, starting or stopping the loop as the other conditions allow.
        updateAnimation();
    }
}
