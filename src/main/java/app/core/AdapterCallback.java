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

    /**
     * Outcome of the delete-read request: on success with rows deleted, the list is reloaded on
     * the main thread (the reply arrives on a network thread) while the fragment is still added.
     */
    public final void invoke(boolean success, int deleted) {
        if (!success || deleted <= 0) {
            return;
        }
        NotificationsFragment fragment = host;
        fragment.handler.post(() -> {
            if (fragment.isAdded()) {
                fragment.reload();
            }
        });
    }
}
