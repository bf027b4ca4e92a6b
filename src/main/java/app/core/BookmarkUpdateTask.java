package app.core;

import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.R;

import java.util.Iterator;

/**
 * The answer to a bookmark change on the bookmarks screen, on its main thread.
 * Kind 2: the bookmark of post postId was toggled off (api_bookmarks.php?action=toggle). On
 * success the post leaves the list and the list is filtered again; on failure an error shows.
 */
public final class BookmarkUpdateTask implements Runnable {
    public final BookmarksActivity activity;
    public final int postId;
    public final int kind;
    public final boolean success;

    public BookmarkUpdateTask(BookmarksActivity activity, int postId, int kind, boolean success) {
        this.activity = activity;
        this.postId = postId;
        this.kind = kind;
        this.success = success;
    }

    @Override
    public void run() {
        BookmarksActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!success) {
            MessageBanner.showError(activity, activity.getString(R.string.bookmarks_error_generic));
            return;
        }
        Iterator it = activity.allBookmarks.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            if (item instanceof Post && ((Post) item).postId == postId) {
                it.remove();
            }
        }
        activity.savedToCollection.remove(Integer.valueOf(postId));
        activity.applyFilter(false);
        MessageBanner.showSuccess(activity, activity.getString(R.string.bookmarks_removed));
    }
}
