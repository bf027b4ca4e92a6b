/*
 * Handles taps on the bottom navigation menu and routes them to MainActivity. A tap on the item
 * that is already selected, while the view's g holder is set, counts as a reselection. For a
 * reselection, settings opens its screen; otherwise the nav indicator is moved, and then the tab
 * is switched, the fragment back stack is cleared, or the visible list is scrolled to the top, in
 * that order of preference. A tap on another item goes through the f holder to selectNavItem, or
 * to openSettings for the settings item.
 */
package app.core;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.R;

public final class BottomNavCallback implements MenuBuilder.Callback
{
    public final BottomNavigationView navView;

    public BottomNavCallback(BottomNavigationView bottomNavigationView) {
        super();
        this.navView = bottomNavigationView;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem MenuItem) {
        // Both checks are needed: a tap on an item other than the selected one falls through to
        // the plain selection path below, even when the holder is set.
        if (this.navView.g != null && MenuItem.getItemId() == this.navView.getSelectedItemId()) {
            final MainActivity activity = ((MainActivityHolder)this.navView.g).activity;
            if (MenuItem.getItemId() == R.id.nav_settings) {
                activity.openSettings();
                return true;
            }
            // Any error while moving the indicator is caught here, so the navigation steps below
            // still run. A negative index means the item is not in the indicator, and the
            // indicator is then left alone.
            try {
                final NavIndicatorController indicator = activity.navIndicator;
                if (indicator != null) {
                    final int indexOfItemId = indicator.indexOfItemId(MenuItem.getItemId());
                    if (indexOfItemId >= 0) {
                        indicator.selectItem(indexOfItemId);
                    }
                }
            } catch (final Throwable t) {}
            final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            // selectedNavId can differ from the view's selected id; in that case the activity's
            // own selection is updated first.
            if (activity.selectedNavId != MenuItem.getItemId()) {
                activity.selectNavItem(MenuItem.getItemId());
            }
            else if (supportFragmentManager.getBackStackEntryCount() > 0) {
                try {
                    // A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every entry and
                    // returns the tab to its root. If popping throws, the tab is selected again
                    // instead.
                    supportFragmentManager.popBackStack((String)null, 1);
                }
                catch (final Throwable t3) {
                    activity.selectNavItem(MenuItem.getItemId());
                }
            }
            else {
                // Reselecting the current tab scrolls its content back to the top.
                try {
                    final int containerId = 2131363010;
                    final Fragment fragment = activity.getSupportFragmentManager().findFragmentById(containerId);
                    if (fragment != null) {
                        final View view = fragment.getView();
                        if (view != null) {
                            // A RecyclerView is preferred, and the NestedScrollView is searched
                            // only when the fragment's view holds none. stopScroll halts any
                            // running fling first, so the smooth scroll to position 0 is not
                            // overridden.
                            final RecyclerView recyclerView = MainActivity.findRecyclerView(view);
                            if (recyclerView != null) {
                                recyclerView.stopScroll();
                                recyclerView.smoothScrollToPosition(0);
                            }
                            else {
                                final NestedScrollView scrollView = MainActivity.findNestedScrollView(view);
                                if (scrollView != null) {
                                    scrollView.smoothScrollTo(0, 0);
                                }
                            }
                        }
                    }
                }
                catch (final Throwable t4) {}
            }
            return true;
        }
        final EmptyMarker4 listener = this.navView.f;
        if (listener != null) {
            final MainActivity activity2 = ((MainActivityHolder)listener).activity;
            if (MenuItem.getItemId() == R.id.nav_settings) {
                activity2.openSettings();
                return true;
            }
            activity2.selectNavItem(MenuItem.getItemId());
        }
        // Only the settings item returns true on this path. Other taps return false after
        // selectNavItem, and so does any tap when f is null.
        return false;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
    }
}
