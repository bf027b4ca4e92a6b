package app.core;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * A smooth scroller that moves at 100 ms per inch (the calendar pager's slower speed) instead of
 * LinearSmoothScroller's default 25 ms per inch.
 */
public final class SlowLinearSmoothScroller extends LinearSmoothScroller {
    private static final float MILLISECONDS_PER_INCH = 100f;

    public SlowLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }
}
