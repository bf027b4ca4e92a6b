/*
 * Click listener for the welcome tour whose mode picks the action. Mode 0 finishes the tour at
 * once. Any other mode advances the activity's ViewPager2 by one page with smooth scrolling, or
 * finishes the tour when already on the last page.
 */
package app.core;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import me.velrator.friendstime.WelcomeTourActivity;

public final class WelcomeTourClickListener implements View.OnClickListener {
    public final WelcomeTourActivity activity;
    public final int mode;

    public WelcomeTourClickListener(WelcomeTourActivity welcomeTourActivity, int i) {
        this.mode = i;
        this.activity = welcomeTourActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final WelcomeTourActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                int i = WelcomeTourActivity.DEFAULT_VALUE;
                activity.finishTour();
                break;
            default:
                ViewPager2 viewPager2 = activity.pager;
                // pager may still be unset when a click arrives; this reports an
                // uninitialized-property error instead of a bare null dereference.
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccess("pager");
                    throw null;
                }
                int currentItem = viewPager2.getCurrentItem();

                // For example, with 4 pages, current items 0 to 2 advance and item 3 finishes the
                // tour.
                if (currentItem < ((List) activity.pages.getValue()).size() - 1) {
                    ViewPager2 viewPager22 = activity.pager;
                    if (viewPager22 == null) {
                        Intrinsics.throwUninitializedPropertyAccess("pager");
                        throw null;
                    }
                    viewPager22.setCurrentItem(currentItem + 1, true);
                } else {
                    activity.finishTour();
                }
        }
    }
}
