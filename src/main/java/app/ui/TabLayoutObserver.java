/*
 * Data-set observer that calls tabLayout.k() both when the observed data changes and when it is
 * invalidated, treating the two events alike.
 */
package app.ui;

import android.database.DataSetObserver;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutObserver extends DataSetObserver {
    public final TabLayout tabLayout;

    public TabLayoutObserver(TabLayout tabLayout) {
        super();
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
