/*
 * Keeps a TabLayout in step with a ViewPager's paging. It records the latest two scroll states so
 * it can tell a settle that follows a user drag from one that starts from idle, and passes that
 * choice to the layout when the page scrolls or is selected. The layout is held through a
 * WeakReference, so this listener does not keep it alive, and every callback does nothing once it
 * has been collected.
 */
package app.core;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class TabLayoutPageListener implements ViewPager.OnPageChangeListener {
    public int currentState;
    public final WeakReference layoutRef;
    /**
     * ViewPager scroll states are 0 idle, 1 dragging and 2 settling.
     */
    public int previousState;

    public TabLayoutPageListener(TabLayout tabLayout) {
        this.layoutRef = new WeakReference(tabLayout);
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
        this.previousState = this.currentState;
        this.currentState = state;
        TabLayout tabLayout = (TabLayout) this.layoutRef.get();
        if (tabLayout != null) {
            tabLayout.W = this.currentState;
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        TabLayout tabLayout = (TabLayout) this.layoutRef.get();
        if (tabLayout != null) {
            int state = this.currentState;
            // Worked cases for the two flags: after a drag, previous 1 and current 2 give true and
            // true; a settle from idle, previous 0 and current 2, gives false and false; while
            // idle or dragging, both are true.
            tabLayout.o(position, positionOffset, state != 2 || this.previousState == 1, (state == 2 && this.previousState == 0) ? false : true, false);
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        TabLayout tabLayout = (TabLayout) this.layoutRef.get();
        // Nothing happens when the tab is already selected or the position is past the last tab.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
            int state = this.currentState;
            // The flag is true when idle or when settling straight from idle, and false for every
            // other state pair, such as a settle after a drag.
            tabLayout.m(tabLayout.i(position), state == 0 || (state == 2 && this.previousState == 0));
        }
    }
}
