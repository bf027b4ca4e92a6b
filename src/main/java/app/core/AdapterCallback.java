package app.core;

import me.velrator.friendstime.NotificationsFragment;

/**
 * Pairs a NotificationsFragment with the index of its tab.
 */
public final class AdapterCallback {
    public final NotificationsFragment host;
    public final int tabIndex;

    public AdapterCallback(NotificationsFragment host, int tabIndex) {
        this.host = host;
        this.tabIndex = tabIndex;
    }
}
