/*
 * Scroll listener that pages in more followers. On a downward scroll near the end of the list, it
 * marks the activity as loading and asks the activity's FollowClient for the next page, using the
 * activity's offset and page size. The response goes to a FollowersUpdater that carries a request
 * id, and the activity's loading flag and hasMore state gate every request.
 */
package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.FollowersListActivity;

public final class FollowersScrollListener extends RecyclerView.OnScrollListener {
    public final FollowersListActivity activity;

    public FollowersScrollListener(FollowersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        LinearLayoutManager linearLayoutManager;
        recyclerView.getClass();
        // Only downward scrolls (positive dy) can trigger a load.
        if (i2 > 0) {
            FollowersListActivity followersListActivity = this.activity;
            if (!followersListActivity.loading && followersListActivity.getHasMore()) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Any other layout manager leaves this null, so paging never triggers for it.
                if (layoutManager instanceof LinearLayoutManager) {
                    linearLayoutManager = (LinearLayoutManager) layoutManager;
                } else {
                    linearLayoutManager = null;
                }
                // Load the next page once the last visible item is within four of the end.
                if (linearLayoutManager != null && linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 4) {
                    // The gate is checked again before the request. With 20 items, item 16 being
                    // the last visible one is enough, since 20 - 4 = 16.
                    if (!followersListActivity.loading && followersListActivity.getHasMore()) {
                        int requestId = followersListActivity.getRequestId();
                        // The flag is set before the call, so further scroll events skip loading
                        // while it stays set. The id read just before is handed to
                        // FollowersUpdater along with the response.
                        followersListActivity.loading = true;
                        FollowClient friendsApiClient2 = followersListActivity.client;
                        if (friendsApiClient2 != null) {
                            friendsApiClient2.loadFollowers(followersListActivity.userId, followersListActivity.getListType(), followersListActivity.getOffset(), followersListActivity.getPageSize(), new FollowersUpdater(followersListActivity, requestId, 0));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                    }
                }
            }
        }
    }
}
