/*
 * Measures a string's width and ascent with a private TextPaint and caches both until marked
 * stale. setStyle applies a TextAppearance to that paint, marks the cache stale and makes the
 * weakly held view refresh its state; measureText recomputes only while the cache is stale.
 */
package app.core;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class TextMeasure {
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final TextPaint paint = new TextPaint(1);
    public TextAppearance style;
    public final FontCallbackAdapter styleCallback = new FontCallbackAdapter(1, this);
    public boolean metricsStale = true;
    public float ascent;
    public float width;
    /**
     * Weak reference, so this object does not keep the view alive; every use checks get() for
     * null.
     */
    public WeakReference viewRef = new WeakReference<>(null);

    public TextMeasure(CheckableState view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * The cache is not keyed by text: while metricsStale is false, any string returns the last
     * computed width, so measuring different text needs the cache marked stale first.
     */
    public final float measureText(String text) {
        if (!metricsStale) return width;
        updateMetrics(text);
        return width;
    }

    public final void updateMetrics(String str) {
        float newAscent;
        width = str == null ? 0.0F : this.paint.measureText((CharSequence) str, 0, str.length());
        if (str != null) {
            // Font ascent is negative above the baseline, so abs gives a positive height; null
            // text yields width and ascent 0.
            newAscent = Math.abs(paint.getFontMetrics().ascent);
        } else {
            newAscent = 0.0F;
        }

        ascent = newAscent;
        metricsStale = false;
    }

    public final void setStyle(TextAppearance value, Context ctx) {
        // Identity check: passing the same TextAppearance again does nothing, including no view
        // refresh.
        if (this.style != value) {
            this.style = value;
            Reference viewRef = this.viewRef;

            if (value != null) {
                TextPaint paint = this.paint;
                FontCallbackAdapter styleCallback = this.styleCallback;
                value.updateTextPaintMeasureState(ctx, paint, styleCallback);
                CheckableState view = (CheckableState) viewRef.get();
                if (view != null) {
                    // The view's drawable state is copied into the paint before applyToPaint, so
                    // that call sees the view's current state.
                    paint.drawableState = view.getState();
                }

                value.applyToPaint(ctx, paint, styleCallback);
                this.metricsStale = true;
            }

            // A null value clears style without marking metrics stale, yet the view is still
            // refreshed.
            CheckableState view = (CheckableState) viewRef.get();
            if (view != null) {
                view.refreshState();
                view.onStateChange(view.getState());
            }
        }
    }

}
