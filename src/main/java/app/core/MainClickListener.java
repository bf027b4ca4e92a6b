/*
 * Click handler for the main screen's navigation controls, with the action fixed by mode: 0
 * selects the feed item, 1 opens a new SearchFragment, 2 opens a new NotificationsFragment, 3
 * selects the friends item and any other value selects the profile item.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.R;

public final class MainClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int mode;

    public MainClickListener(MainActivity mainActivity, int i) {
        mode = i;
        activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                String tag = MainActivity.TAG;
                activity.selectNavItem(R.id.menu_feed);
                break;
            }
            case 1: {
                String tag = MainActivity.TAG;
                // Each click builds a fresh fragment instance rather than reusing one.
                activity.openFragment(new SearchFragment());
                break;
            }
            case 2: {
                String tag = MainActivity.TAG;
                activity.openFragment(new NotificationsFragment());
                break;
            }
            case 3: {
                String tag = MainActivity.TAG;
                activity.selectNavItem(R.id.menu_friends);
                break;
            }
            // Unknown modes select profile rather than being ignored.
            default: {
                String tag = MainActivity.TAG;
                activity.selectNavItem(R.id.menu_profile);
                break;
            }
        }
    }
}
