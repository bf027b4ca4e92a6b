/*
 * Runs a delayed page switch on the reels pager. It moves the pager to target only if the current
 * item still equals expected, so a jump queued earlier is dropped once the page has changed. Both
 * kinds behave the same. A pager that is not yet set throws UninitializedPropertyAccessException.
 */
package app.core;

import androidx.viewpager2.widget.ViewPager2;
import kotlin.jvm.internal.Intrinsics;

public final class PagerSelectRunnable implements Runnable {
    public final int kind;
    public final ReelsFragment owner;
    /**
     * expected is the page the switch was queued from, and target is the page to move to.
     */
    public final int expected;
    public final int target;

    public PagerSelectRunnable(ReelsFragment reelsFragment, int i, int i2, int i3) {
        this.kind = i3;
        this.owner = reelsFragment;
        this.expected = i;
        this.target = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        int i2 = this.target;
        int i3 = this.expected;
        ReelsFragment reelsFragment = this.owner;
        switch (i) {
            case 0:
                ViewPager2 viewPager2 = reelsFragment.pager;
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pager");
                    throw null;
                }
                // Example: with expected 3 and target 4, current item 3 moves to 4, while current
                // item 5 leaves the pager alone.
                if (viewPager2.getCurrentItem() == i3) {
                    ViewPager2 viewPager22 = reelsFragment.pager;
                    if (viewPager22 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pager");
                        throw null;
                    }
                    viewPager22.setCurrentItem(i2);
                }
                break;
            default:
                ViewPager2 viewPager23 = reelsFragment.pager;
                if (viewPager23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pager");
                    throw null;
                }
                if (viewPager23.getCurrentItem() == i3) {
                    ViewPager2 viewPager24 = reelsFragment.pager;
                    if (viewPager24 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pager");
                        throw null;
                    }
                    viewPager24.setCurrentItem(i2);
                }
                break;
        }
    }
}
