/*
 * Keeps a TabLayout in step with a ViewPager2. attach registers a page-change listener on the
 * pager, a listener on the tab layout that holds the pager, and an ObserverForwarder holding this
 * mediator on the pager's adapter. It then builds one tab per adapter item, and strategy
 * configures each tab. attach must run after the pager has an adapter, and only once per instance.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutMediator {
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final ResultCallback5 strategy;
    public boolean attached;
    public RecyclerView.Adapter adapter;

    public TabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager, ResultCallback5 strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    public final void attach() {
        // A second attach goes to throwIllegalStateMessage instead of registering duplicate
        // listeners.
        if (this.attached) {
            MultiTypeHandler.throwIllegalStateMessage("TabLayoutMediator is already attached");
            return;
        }
        // The adapter is captured once here and populateTabs uses this reference, so an adapter
        // set on the pager later is not picked up.
        adapter = this.viewPager.getAdapter();
        if (adapter == null) {
            MultiTypeHandler.throwIllegalStateMessage("TabLayoutMediator attached before ViewPager2 has an adapter");
            return;
        }
        this.attached = true;
        this.viewPager.registerOnPageChangeCallback(new TabPageChangeListener(this.tabLayout));
        this.tabLayout.a(new EmissionHandler(14, this.viewPager));
        ObserverForwarder observer = new ObserverForwarder(this);
        this.adapter.registerAdapterDataObserver(observer);
        // Tabs are built after all listeners are registered, and then the tab strip is positioned
        // at the pager's current item.
        populateTabs();
        this.tabLayout.o(this.viewPager.getCurrentItem(), 0.0f, true, true, true);
    }

    public final void populateTabs() {
        this.tabLayout.l();
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            int count = adapter.getItemCount();
            // One tab per adapter item; strategy receives each new tab before it is passed to the
            // tab layout.
            for (int i = 0; i < count; i++) {
                LayoutTab tab = this.tabLayout.j();
                this.strategy.onResult(tab);
                this.tabLayout.c(tab, false);
            }
            // With at least one tab, the target index is clamped to the last tab: current item 5
            // with 3 tabs gives index 2. It is applied only when it differs from
            // getSelectedTabPosition.
            if (count > 0) {
                int lastTabIndex = this.tabLayout.getTabCount() - 1;
                int currItem = Math.min(this.viewPager.getCurrentItem(), lastTabIndex);
                if (currItem != this.tabLayout.getSelectedTabPosition()) {
                    this.tabLayout.m(this.tabLayout.i(currItem), true);
                }
            }
        }
    }
}
