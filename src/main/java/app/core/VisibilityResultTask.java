package app.core;

import java.util.List;

import me.velrator.friendstime.R;

/**
 * The answer to a post's visibility change from the feed (post_visibility.php?action=set,
 * TaskDispatcher kind 6), run on the main thread. On success the post takes the new visibility
 * and its row is bound again, so its visibility icon follows; a refused or failed request leaves
 * the post as it was and says so.
 */
public final class VisibilityResultTask implements Runnable {
    public final boolean success;
    public final FeedAdapter adapter;
    public final String visibility;
    public final PostItem post;

    public VisibilityResultTask(boolean success, FeedAdapter adapter, String visibility, PostItem post) {
        this.success = success;
        this.adapter = adapter;
        this.visibility = visibility;
        this.post = post;
    }

    @Override
    public final void run() {
        if (!success) {
            UiMessages.showError(adapter.context, adapter.context.getString(R.string.post_visibility_failed));
            return;
        }
        post.privacy = visibility;
        List posts = adapter.posts;
        for (int index = 0; index < posts.size(); index++) {
            if (posts.get(index) == post) {
                adapter.notifyItemChanged(adapter.adapterPosition(index));
                break;
            }
        }
        UiMessages.showSuccess(adapter.context, adapter.context.getString(R.string.post_visibility_changed));
    }
}
