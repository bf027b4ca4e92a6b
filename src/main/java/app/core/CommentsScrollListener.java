package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.CommentsActivity;

public final class CommentsScrollListener extends RecyclerView.OnScrollListener {
    public final CommentsActivity activity;

    public CommentsScrollListener(CommentsActivity commentsActivity) {

        this.activity = commentsActivity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // Reacts only to downward scrolling.
        if (i2 <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (linearLayoutManager == null) {
            return;
        }
        // With 30 comments, loading starts once position 26 or later is visible.
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

        // Load the next page when close to the end of the list.
        if (lastVisibleItemPosition >= this.activity.comments.size() - 4 && this.activity.sending && !this.activity.refreshing) {
            // Set before the call so later scroll events skip while this load runs. A load also
            // requires sending to be true.
            this.activity.refreshing = true;

            // The screen's loadMore fetches the page after the pendingCount comments already
            // shown and appends it.
            this.activity.loadMore();
        }
    }
}
