/*
 * Runnable that adjusts a view once. Which constructor is used fixes the mode, and with it how run
 * casts container and target.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import me.velrator.friendstime.DndSettingsActivity;
import me.velrator.friendstime.StoriesViewerActivity;

public final class ViewAdjustTask implements Runnable {

    // 0 scrolls a list to one of its rows, 1 resizes a progress fill
    public final int mode;

    public final ViewGroup container;
    public final View target;
    public final int index;
    public final float density;

    public ViewAdjustTask(LinearLayout linearLayout, int index, ScrollView scrollView, float density) {
        this.mode = 0;
        this.container = linearLayout;
        this.index = index;
        this.target = scrollView;
        this.density = density;
    }

    public ViewAdjustTask(FrameLayout frameLayout, View target, int index, float density) {
        this.mode = 1;
        this.container = frameLayout;
        this.target = target;
        this.index = index;
        this.density = density;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                LinearLayout llTogglesContainer = (LinearLayout) this.container;
                ScrollView sv = (ScrollView) this.target;
                int defaultIndex = DndSettingsActivity.defaultIndex;
                // getChildAt returns null for an index outside the children, in which case nothing
                // scrolls.
                View childAt = llTogglesContainer.getChildAt(this.index);
                if (childAt != null) {
                    // keep 74dp of space above the row
                    int scrollY = childAt.getTop() - ((int) (74.0f * this.density));
                    // Negative offsets clamp to 0. With density 2 and a row top of 100, 100 - 148
                    // = -48, so the view scrolls to 0.
                    sv.scrollTo(0, scrollY >= 0 ? scrollY : 0);
                    return;
                }
                return;
            }
            default: {
                FrameLayout progressContainer = (FrameLayout) this.container;
                View fill = this.target;
                int defaultValue = StoriesViewerActivity.DEFAULT_VALUE;
                // Before the container is laid out its width is 0, so the fill gets only the
                // minimum width.
                int width = progressContainer.getWidth();
                ViewGroup.LayoutParams lp = fill.getLayoutParams();
                // index is a percentage of the container width
                int fillWidth = (width * this.index) / 100;
                // any started progress is at least 4dp wide
                int minWidth = 0;
                if (this.index > 0) {
                    minWidth = (int) (this.density * 4.0f);
                }
                // With width 500, density 2 and index 3, the fill is max(15, 8) = 15. With width
                // 300 and index 1 it is max(3, 8) = 8. Index 0 gives 0, and index is not capped at
                // 100.
                lp.width = Math.max(fillWidth, minWidth);
                fill.setLayoutParams(lp);
                return;
            }
        }
    }
}
