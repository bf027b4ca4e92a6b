/*
 * Menu item listener that runs its stored Action on each click and returns true to mark the click
 * as handled.
 */
package app.core;

import android.view.MenuItem;

import me.velrator.friendstime.FtMailActivity;

public final class MailMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final Action action;

    public MailMenuClickListener(Action action) {
        this.action = action;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        FtMailActivity.Companion companion = FtMailActivity.Companion;
        // A null menu item throws NullPointerException before the action runs.
        menuItem.getClass();
        this.action.invoke();
        return true;
    }
}
