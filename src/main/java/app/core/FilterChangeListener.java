/*
 * Reacts to a notification tab being selected by reading the tab's NotificationCategory tag,
 * storing it as the fragment's filter and saving its name to preferences, then reloading the list
 * from the first page. Unselect and reselect events do nothing.
 */
package app.core;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import me.velrator.friendstime.NotificationsFragment;

public final class FilterChangeListener implements TabLayout.OnTabSelectedListener {
    public final NotificationsFragment activity;
    public final SharedPreferences prefs;

    public FilterChangeListener(NotificationsFragment holder, SharedPreferences sharedPreferences) {
        this.activity = holder;
        this.prefs = sharedPreferences;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        NotificationCategory category;
    
        NotificationsFragment notificationsFragment = this.activity;
    
        SharedPreferences sharedPreferences = this.prefs;
        Object tag = tab.getTag();
        // A tag that is missing or is not a NotificationCategory falls back to ALL, so the filter
        // is never null after a selection.
        if ( tag instanceof NotificationCategory ) {
            category = (NotificationCategory) tag;
        } else {
            category = null;
        }
        if ( category == null ) {
            category = NotificationCategory.ALL;
        }
        notificationsFragment.filter = category;
        // The enum name goes under the key "last", and apply writes it in the background without
        // blocking the tap.
        sharedPreferences.edit().putString( "last", notificationsFragment.filter.name() ).apply();
        // Paging restarts at 0 before the refresh, so the list for the new filter begins at its
        // first page.
        notificationsFragment.page = 0;
        notificationsFragment.refreshList();
        View view = tab.view;
        if ( view != null ) {
            view.performHapticFeedback( 3 );
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
