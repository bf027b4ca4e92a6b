package app.core;

import java.util.HashSet;

import java.util.List;

import me.velrator.friendstime.NotificationsFragment;
import kotlin.Unit;

public final class PostingCallback implements ValueTransform {
    public final int kind;
    public final NotificationsFragment fragment;
    public final int position;

    public PostingCallback(NotificationsFragment fragment, int position, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * kind 0 expects a Boolean and any other kind expects a List. The result is posted to the
     * fragment's handler, so the fragment is touched on that handler's thread.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // A null obj throws NullPointerException when it is unboxed.
                boolean value = (Boolean) obj;
                NotificationsFragment deleting = this.fragment;
                int notificationId = this.position;
                deleting.handler.post(() -> onDeleted(deleting, notificationId, value));
                return Unit.INSTANCE;
            }
            default: {
                List list = (List) obj;
                NotificationsFragment loading = this.fragment;
                int page = this.position;
                loading.handler.post(() -> onMoreLoaded(loading, list, page));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The answer to deleting the notification notificationId (kind 0). It is no longer pending
     * or hidden either way; when the delete failed, the list is loaded again so it shows up.
     */
    public static void onDeleted(NotificationsFragment fragment, int notificationId, boolean deleted) {
        fragment.deletingIds.remove(notificationId);
        fragment.hiddenIds.remove(notificationId);
        if (!deleted && fragment.isAdded()) {
            fragment.loadPage(true);
        }
    }

    /**
     * The next page of notifications (kind 1), null when loading failed, in which case the next
     * scroll to the end tries again. A page shorter than pageSize is the last one. Notifications
     * already listed or waiting for their delete are not added again.
     */
    public static void onMoreLoaded(NotificationsFragment fragment, List list, int page) {
        fragment.loadingMore = false;
        if (list == null || !fragment.isAdded()) {
            return;
        }
        if (list.size() < fragment.pageSize) {
            fragment.endReached = true;
        }
        HashSet<Integer> listed = new HashSet<>();
        for (Object shown : fragment.notifications) {
            listed.add(((AppNotification) shown).id);
        }
        for (Object item : list) {
            AppNotification notification = (AppNotification) item;
            if (!fragment.hiddenIds.contains(notification.id) && listed.add(notification.id)) {
                fragment.notifications.add(notification);
            }
        }
        fragment.page = page;
        fragment.refreshList();
    }
}
