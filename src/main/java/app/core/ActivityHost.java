package app.core;

import me.velrator.friendstime.NotificationsFragment;

/**
 * Pairs a NotificationsFragment with the index of its tab.
 */
public final class ActivityHost {
    public final NotificationsFragment host;
    public final int tabIndex;

    public ActivityHost(NotificationsFragment host, int tabIndex) {
        this.host = host;
        this.tabIndex = tabIndex;
    }
}
