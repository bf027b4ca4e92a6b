package app.core;

import me.velrator.friendstime.R;

/**
 * The confirm action of the feed's delete-post dialog (ItemAction 1): sends the delete
 * (PostRepository.deletePost, api_feed.php?action=delete) and, once the server reports success,
 * takes the post out of the adapter's list on the main thread. A failed call leaves the list as it
 * is and shows an error banner.
 */
public final class DeleteConfirmedAction implements Action {
    public final FeedAdapter adapter;
    public final Post post;
    /** The holder's adapter position when the dialog opened; -1 (NO_POSITION) when unbound. */
    public final int position;

    public DeleteConfirmedAction(FeedAdapter adapter, Post post, int position) {
        this.adapter = adapter;
        this.post = post;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        FeedAdapter feedAdapter = this.adapter;
        feedAdapter.postRepository.deletePost(this.post.id, result -> {
            boolean deleted = Boolean.TRUE.equals(result);
            // The answer arrives on OkHttp's thread; the list is only touched on the main thread.
            feedAdapter.mainHandler.post(() -> onDeleted(deleted));
            return UnitValue.INSTANCE;
        });
        return UnitValue.INSTANCE;
    }

    private void onDeleted(boolean deleted) {
        FeedAdapter feedAdapter = this.adapter;
        if (!deleted) {
            MessageBanner.showError(feedAdapter.context, feedAdapter.context.getString(R.string.error_generic));
            return;
        }
        // The post is looked up again: the list may have changed while the call ran.
        int index = feedAdapter.posts.indexOf(this.post);
        if (index < 0) {
            return;
        }
        // The position is computed from the current data index (header, suggestions card and
        // carousel slots included).
        int adapterPosition = feedAdapter.adapterPosition(index);
        feedAdapter.posts.remove(index);
        feedAdapter.notifyItemRemoved(adapterPosition);
    }
}
