/*
 * Keeps a TabLayout in step with its ViewPager's adapter. When the pager the tab layout is bound
 * to swaps adapters, the new adapter is passed on together with the suppressed flag; changes on
 * any other pager are ignored.
 */
package app.core;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerChangeListener implements ViewPager.OnAdapterChangeListener {
    public final TabLayout tabLayout;
    public boolean suppressed;

    public TabPagerChangeListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onAdapterChanged(ViewPager pager, PagerAdapter removedAdapter, PagerAdapter newAdapter) {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout.viewPager == pager) {
            tabLayout.setPagerAdapter(newAdapter, suppressed);
        }
    }
}
