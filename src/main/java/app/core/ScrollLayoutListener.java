package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Layout-change listener with two uses: with a ScrollView it keeps the scroll view at most
 * maxHeight tall (content that fits keeps its natural height); with a ReelsFragment it re-applies
 * the top inset to the changed view from its base padding.
 */
public final class ScrollLayoutListener implements View.OnLayoutChangeListener {
    public final int value;
    public final ScrollView scrollView;
    public final ReelsFragment fragment;

    public ScrollLayoutListener(int maxHeight, ScrollView scrollView) {
        this.value = maxHeight;
        this.scrollView = scrollView;
        this.fragment = null;
    }

    public ScrollLayoutListener(ReelsFragment fragment, int basePaddingTop) {
        this.value = basePaddingTop;
        this.scrollView = null;
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (fragment != null) {
            fragment.applyTopInset(v, value, null);
            return;
        }
        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        if (params == null) {
            return;
        }
        int wanted = v.getHeight() > value ? value : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Only a change of height triggers a new layout pass, so the listener does not loop.
        if (params.height != wanted) {
            params.height = wanted;
            scrollView.post(scrollView::requestLayout);
        }
    }
}
