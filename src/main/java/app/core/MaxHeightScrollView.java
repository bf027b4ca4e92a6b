/*
 * A ScrollView whose measured height never exceeds 55 percent of the display height.
 */
package app.core;

import android.content.Context;
import android.widget.ScrollView;

public final class MaxHeightScrollView extends ScrollView {

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // On a display 2000 px tall the limit is 1100. AT_MOST lets shorter content stay smaller.
        int limit = (int) (getResources().getDisplayMetrics().heightPixels * 0.55f);
        int constrained = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, constrained);
    }

    public MaxHeightScrollView(Context context) {
        super(context);
    }
}
