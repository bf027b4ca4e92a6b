package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPager2 cannot wrap its content: pagers laid out with a wrap-content height are sized here to
 * the page they currently show, after attach and after each page change.
 */
public final class PagerHelper {
    private PagerHelper() {
    }

    /** Sets the pager's height to the measured height of its current page; no page yet, no change. */
    public static void refresh(ViewPager2 pager) {
        View inner = pager.getChildAt(0);
        if (!(inner instanceof RecyclerView)) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) inner).getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View page = layoutManager.findViewByPosition(pager.getCurrentItem());
        if (page == null) {
            return;
        }
        int width = page.getWidth() > 0 ? page.getWidth() : pager.getWidth();
        page.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = page.getMeasuredHeight();
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        if (params != null && height > 0 && params.height != height) {
            params.height = height;
            pager.setLayoutParams(params);
        }
    }
}
