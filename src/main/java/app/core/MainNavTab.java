/*
 * Lists the main navigation tabs, each tied to four resources: an outline icon, a filled icon, a
 * title string and a description string. The constants are declared in a fixed order, and
 * ordinal() and values() follow it.
 */
package app.core;

import me.velrator.friendstime.R;

public enum MainNavTab {
    POSTS(R.drawable.ic_feed_outline, R.drawable.ic_feed_filled, R.string.main_nav_feed, R.string.main_nav_feed_desc),
    FRIENDS(R.drawable.ic_friends_outline, R.drawable.ic_friends_filled, R.string.friends, R.string.main_nav_friends_desc),
    NOTIFICATIONS(R.drawable.ic_notifications_outline, R.drawable.ic_notifications_filled, R.string.notifications, R.string.main_nav_notifications_desc),
    BOOKMARKS(R.drawable.ic_bookmarks_outline, R.drawable.ic_bookmarks_filled, R.string.saved, R.string.main_nav_saved_desc),
    MESSAGES(R.drawable.ic_messages_outline, R.drawable.ic_messages_filled, R.string.main_nav_messages, R.string.main_nav_messages_desc);

    public final int iconRes;
    public final int activeIconRes;
    public final int titleRes;
    public final int descriptionRes;

    /**
     * Arguments are taken in field order: outline icon, filled icon, title, description.
     */
    MainNavTab(int i, int i2, int i3, int i4) {
        this.iconRes = i;
        this.activeIconRes = i2;
        this.titleRes = i3;
        this.descriptionRes = i4;
    }
}
