/*
 * Runnable that refreshes a ViewPager2 through PagerHelper.refresh when run, holding the pager and
 * a mode code given at construction.
 */
package app.core;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerUpdater implements Runnable {
    public final int mode;
    public final ViewPager2 pager;

    public PagerUpdater(ViewPager2 viewPager2, int i) {
        this.mode = i;
        this.pager = viewPager2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PagerHelper.refresh(this.pager);
                return;
            default:
                PagerHelper.refresh(this.pager);
                return;
        }
    }
}
