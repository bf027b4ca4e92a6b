/*
 * Runs one of three UI steps for the group detail screen, chosen by action. Action 0 ends
 * pull-to-refresh after a failed load and shows either an empty state or an error banner. Action 1
 * shows a toast, and any other action clears the loadingMore flag.
 */
package app.core;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.GroupDetailActivity;

public final class GroupDetailRunnable2 implements Runnable {
    public final int action;
    public final GroupDetailActivity activity;

    public GroupDetailRunnable2(GroupDetailActivity groupDetailActivity, int i) {
        this.action = i;
        this.activity = groupDetailActivity;
    }

    @Override
    public final void run() {
        int i = this.action;
        GroupDetailActivity groupDetailActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = GroupDetailActivity.NO_VALUE;
                // Actions 0 and 1 return early if the activity is finishing or destroyed. The
                // default branch only resets a field, so it has no such check.
                if (groupDetailActivity.isFinishing() || groupDetailActivity.isDestroyed()) {
                    return;
                }
                SwipeRefreshLayout swipeRefreshLayout = groupDetailActivity.swipeRefresh;
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipe");
                    throw null;
                }
                swipeRefreshLayout.setRefreshing(false);
                // With no group state loaded yet, the posts area is replaced by an empty-state
                // view whose button runs GroupDetailAction2 in mode 8. Otherwise the existing
                // content stays and only a banner is shown.
                if (groupDetailActivity.groupState == null) {
                    ViewGroup viewGroup = groupDetailActivity.postsContainer;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("postsContainer");
                        throw null;
                    }
                    viewGroup.removeAllViews();
                    EmptyStateView emptyStateView = new EmptyStateView(groupDetailActivity, null, 6);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
                    emptyStateView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    String string = groupDetailActivity.getString(2131965316);
                    String string2 = groupDetailActivity.getString(2131965315);
                    String string3 = groupDetailActivity.getString(2131955412);
                    emptyStateView.showState(2131231317, string, string2, string3, new GroupDetailAction2(groupDetailActivity, 8));
                    ViewGroup viewGroup2 = groupDetailActivity.postsContainer;
                    if (viewGroup2 != null) {
                        viewGroup2.addView(emptyStateView);
                        groupDetailActivity.animateFadeIn(emptyStateView, 0L);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("postsContainer");
                        throw null;
                    }
                }
                String string4 = groupDetailActivity.getString(2131965316);
                MessageBanner.showError(groupDetailActivity, string4);
                return;
            case 1:
                if (groupDetailActivity.isFinishing() || groupDetailActivity.isDestroyed()) {
                    return;
                }
                String string5 = groupDetailActivity.getString(2131954668);
                groupDetailActivity.showToast(string5);
                return;
            default:
                groupDetailActivity.loadingMore = false;
                return;
        }
    }
}
