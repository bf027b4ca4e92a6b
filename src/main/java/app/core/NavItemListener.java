package app.core;

import android.view.MenuItem;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarView;

import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.R;

/**
 * Bottom navigation listener of MainActivity: selecting an item switches the tab, selecting the
 * current item again scrolls the shown tab back to the top.
 */
public final class NavItemListener implements NavigationBarView.OnItemSelectedListener,
        NavigationBarView.OnItemReselectedListener {
    public final MainActivity activity;

    public NavItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        activity.switchTab(item.getItemId());
        // The create item only opens the composer, so it never becomes the checked item.
        return item.getItemId() != R.id.nav_create;
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
        if (item.getItemId() == R.id.nav_create) {
            activity.switchTab(item.getItemId());
            return;
        }
        View container = activity.findViewById(R.id.fragmentContainer);
        if (container == null) {
            return;
        }
        RecyclerView list = MainActivity.findRecyclerView(container);
        if (list != null) {
            list.smoothScrollToPosition(0);
            return;
        }
        NestedScrollView scroll = MainActivity.findScrollView(container);
        if (scroll != null) {
            scroll.smoothScrollTo(0, 0);
        }
    }
}
