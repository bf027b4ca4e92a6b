/*
 * Scroll view whose measured height never exceeds the maxContentHeight given at construction.
 */
package app.core;

import android.app.Activity;

import androidx.core.widget.NestedScrollView;

public final class ScrollBoundedView extends NestedScrollView {
    public final int maxContentHeight;

    public ScrollBoundedView(Activity activity, int maxHeight) {
        super(activity);
        this.maxContentHeight = maxHeight;
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        int height;
        // Mode 0 is UNSPECIFIED and becomes AT_MOST the cap; otherwise the size is capped and the
        // mode kept, e.g. EXACTLY 800 with a cap of 500 becomes EXACTLY 500.
        if (MeasureSpec.getMode(heightSpec) == 0) {
            height = this.maxContentHeight;
            heightSpec = MeasureSpec.makeMeasureSpec(height, Integer.MIN_VALUE);
        } else {
            height = Math.min(
                    MeasureSpec.getSize(heightSpec), this.maxContentHeight);
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightSpec));
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
