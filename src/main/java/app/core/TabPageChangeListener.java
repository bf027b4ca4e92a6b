/*
 * Keeps a TabLayout in step with a ViewPager2. It records the current and previous scroll state
 * and passes the current state to the TabLayout on every change. On scroll and selection it
 * decides whether the tab text and indicator follow the pager. The TabLayout is held weakly, so
 * the listener does not keep it alive, and each callback does nothing once it is gone.
 */
package app.core;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

// Scroll-Zustände: 0 = ruhend, 1 = gezogen, 2 = einrastend.
public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final WeakReference<TabLayout> tabLayoutRef;

    public int scrollState;

    /**
     * The previous state separates a jump that settles straight from idle (0 then 2) from a
     * released drag (1 then 2).
     */
    public int previousScrollState;

    public TabPageChangeListener(TabLayout tabLayout) {
        this.tabLayoutRef = new WeakReference<>(tabLayout);
        this.scrollState = 0;
        this.previousScrollState = 0;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        this.previousScrollState = this.scrollState;
        this.scrollState = state;
        TabLayout tabLayout = this.tabLayoutRef.get();
        if (tabLayout != null) {
            tabLayout.W = this.scrollState;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        TabLayout tabLayout = this.tabLayoutRef.get();
        if (tabLayout != null) {
            int state = this.scrollState;
            boolean updateIndicator = true;
            // After a released drag (2 after 1) both text and indicator follow. When settling from
            // idle (2 after 0) neither is moved. While dragging or idle both follow.
            boolean updateText = state != 2 || this.previousScrollState == 1;
            if (state == 2 && this.previousScrollState == 0) {
                updateIndicator = false;
            }
            tabLayout.setScrollPosition(position, positionOffset, updateText, updateIndicator, false);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        TabLayout tabLayout = this.tabLayoutRef.get();
        // Skips tabs that are already selected and pages beyond the tab count, e.g. page 4 when
        // there are only three tabs.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
            int state = this.scrollState;
            boolean updateIndicator = true;
            // The indicator is moved here only when idle or when settling from idle. After a drag
            // it has already followed the scroll in onPageScrolled.
            if (state != 0) {
                if (state != 2 || this.previousScrollState != 0) {
                    updateIndicator = false;
                }
            }
            tabLayout.selectTab(tabLayout.getTabAt(position), updateIndicator);
        }
    }
}
