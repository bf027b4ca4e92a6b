/*
 * Observes an adapter's data set and calls the same TabLayout method, k, both when the data
 * changes and when it is invalidated, so the two events are handled alike.
 */
package app.core;

import android.database.DataSetObserver;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutDataObserver extends DataSetObserver {

    public final TabLayout tabLayout;

    public TabLayoutDataObserver(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onChanged() {
        this.tabLayout.k();
    }

    @Override
    public final void onInvalidated() {
        this.tabLayout.k();
    }
}
