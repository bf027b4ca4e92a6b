/*
 * Draws a soft white highlight band that sweeps diagonally across a view-sized rectangle, with
 * rounded corners when cornerRadius is positive. progress sets how far the band has travelled.
 * draw paints nothing once progress reaches 1, its starting value, so it must be lowered before
 * anything shows. Layout changes keep the bounds equal to the view's size, and each bounds change
 * rebuilds the gradient. Detaching the view calls release, which stops the animator, drops both
 * listeners, removes this drawable from the view's overlay and clears the view tag if it points
 * here.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import me.velrator.friendstime.R;

public final class ShimmerOverlay extends Drawable implements View.OnAttachStateChangeListener, View.OnLayoutChangeListener {

    public final View view;
    public final float cornerRadius;
    public final long durationMs;
    public final long delayMs;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();
    public final RectF bounds = new RectF();
    public final int baseColor;
    public final int highlightColor;

    public ValueAnimator animator;
    public LinearGradient gradient;
    public float gradientWidth = 1f;
    public float progress = 1f;
    public boolean released;

    public ShimmerOverlay(View view, float cornerRadius, long durationMs, long delayMs) {
        this.view = view;
        this.cornerRadius = cornerRadius;
        this.durationMs = durationMs;
        this.delayMs = delayMs;
        // The base colour is fully transparent white, and the highlight is white at 22% alpha:
        // 0.22 × 255 = 56.1, cast down to 56.
        this.baseColor = Color.argb(0, Color.red(Color.WHITE), Color.green(Color.WHITE), Color.blue(Color.WHITE));
        float highlight = AppUtils6.coerceFloat(0.22f, 0f, 1f);
        this.highlightColor = Color.argb((int) (highlight * 255f), Color.red(Color.WHITE), Color.green(Color.WHITE), Color.blue(Color.WHITE));
    }

    public final void release() {
        // The released flag makes release run only once, so a later detach after a direct release
        // does nothing.
        if (released) {
            return;
        }
        released = true;
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = null;
        view.removeOnAttachStateChangeListener(this);
        view.removeOnLayoutChangeListener(this);
        // Any throwable from the overlay is ignored so the tag cleanup below still runs.
        try {
            view.getOverlay().remove(this);
        } catch (Throwable ignored) {
        }
        // The tag is cleared only while it still refers to this instance, so a different object
        // stored there is left alone.
        if (view.getTag(R.id.ft_effect_host) == this) {
            view.setTag(R.id.ft_effect_host, null);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (gradient == null || bounds.isEmpty()) {
            return;
        }
        if (progress >= 1f) {
            return;
        }
        float skewX = -0.3f;
        // Worked example for 200×100 bounds: gradientWidth is 120, totalDistance is 200 + 100 ×
        // 0.3 = 230, and offset runs from -120 at progress 0 through 55 at 0.5 toward 230 at 1.
        float totalDistance = bounds.width() + (bounds.height() * Math.abs(skewX));
        // The gradient travels from fully left of the bounds (-gradientWidth) to past the skewed right edge.
        float offset = -gradientWidth + (totalDistance + gradientWidth) * progress;
        // The skew is set first and the translation is applied after it, so the band keeps the
        // same slant at every offset.
        matrix.setSkew(skewX, 0f);
        matrix.postTranslate(offset, 0f);
        gradient.setLocalMatrix(matrix);
        if (cornerRadius > 0f) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        } else {
            canvas.drawRect(bounds, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(@NonNull Rect bounds) {
        this.bounds.set(bounds);
        // The band is 60% of the width, with a floor of 1 px so that empty bounds still yield a
        // valid gradient.
        gradientWidth = Math.max(1f, bounds.width() * 0.6f);
        // CLAMP extends the transparent end colours beyond the band, so the rest of the rectangle
        // stays clear.
        gradient = new LinearGradient(
                0f,
                0f,
                gradientWidth,
                0f,
                new int[]{baseColor, highlightColor, baseColor},
                new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP
        );
        paint.setShader(gradient);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull View view) {
        // Nichts zu tun.
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull View view) {
        release();
    }

    @Override
    public void onLayoutChange(@NonNull View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int w = right - left;
        int h = bottom - top;
        // Zero-sized layouts are ignored, and setBounds is called only when the size really
        // changes, because each call rebuilds the gradient through onBoundsChange.
        if (w > 0 && h > 0) {
            if (getBounds().width() != w || getBounds().height() != h) {
                setBounds(0, 0, w, h);
            }
        }
    }
}
