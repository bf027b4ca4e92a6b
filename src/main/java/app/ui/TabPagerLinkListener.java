/*
 * Forwards a ViewPager adapter change to a TabLayout. Only when the layout's Q field is the pager
 * that changed are the new adapter and the selectionLinked flag passed to its n method; the old
 * adapter is not used.
 */
package app.ui;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerLinkListener implements ViewPager.OnAdapterChangeListener {
    public boolean selectionLinked;
    public final TabLayout tabLayout;

    public TabPagerLinkListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnAdapterChangeListener
    public final void onAdapterChanged(ViewPager viewPager, PagerAdapter pagerAdapter, PagerAdapter pagerAdapter2) {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout.Q == viewPager) {
            tabLayout.n(pagerAdapter2, this.selectionLinked);
        }
    }
}
