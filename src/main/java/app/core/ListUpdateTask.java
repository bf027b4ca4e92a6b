/*
 * Runnable that applies a finished result when run, carrying its inputs in generic fields whose
 * meaning depends on kind. For kinds 0 and 1, a non-null message puts the post back to its
 * previous liked flag and count and shows a toast, and a null message commits the new values; both
 * paths then refresh the like button and count through the feed adapter. Any other kind hands a
 * page of groups to a groups fragment. Stale results are dropped before the stored list is
 * replaced, scrolled and animated.
 */
package app.core;


import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ListUpdateTask implements Runnable {
    // 0 and 1: like result for a post, otherwise: group list result
    public final int kind;
    /**
     * The FeedAdapter for kinds 0 and 1, or the new group list for the groups kind.
     */
    public final Object payload;
    /**
     * The like count to restore for kinds 0 and 1, or the request id for groups, which must match
     * the fragment's current requestId.
     */
    public final int previousCount;
    /**
     * The view holder for kinds 0 and 1, or the token string for groups.
     */
    public final Object extra;
    /**
     * The new liked flag, or for groups a force flag that treats the list as changed even when the
     * contents are equal.
     */
    public final boolean currentFlag;
    public final String message;
    public final Object target;
    /**
     * The liked flag to restore, or the value stored as loadingMore for groups.
     */
    public final boolean previousFlag;
    /**
     * The new like count, or the value stored as loadedCount for groups.
     */
    public final int currentCount;

    /**
     * Like-task constructor. The caller passes kind, and 0 and 1 run identical steps.
     */
    public ListUpdateTask(String message, PostItem item, boolean previousFlag, int previousCount, FeedAdapter adapterContext, RecyclerView.ViewHolder viewHolder, boolean currentFlag, int currentCount, int kind) {
        this.kind = kind;
        this.target = item;
        this.previousFlag = previousFlag;
        this.previousCount = previousCount;
        this.payload = adapterContext;
        this.extra = viewHolder;
        this.currentFlag = currentFlag;
        this.currentCount = currentCount;
        this.message = message;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object messageValue = this.message;
        boolean currentFlag = this.currentFlag;
        String message = (String) messageValue;
        int currentCount = this.currentCount;
        boolean previousFlag = this.previousFlag;
        Object payload = this.payload;
        int previousCount = this.previousCount;
        Object target = this.target;
        switch (kind) {
            case 0:
                PostItem item = (PostItem) target;
                FeedAdapter adapterContext = (FeedAdapter) payload;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.extra;
                // The message only selects the branch; its text is never shown. The toast uses a
                // fixed resource string instead.
                if (message != null) {
                    item.likedByMe = previousFlag;
                    item.likesCount = previousCount;
                    ListItemHolder3 postViewHolder = (ListItemHolder3) viewHolder;
                    adapterContext.updateLikeButton(postViewHolder, item);
                    adapterContext.refreshReactionCount(postViewHolder, item);
                    Context context = adapterContext.context;
                    Strings.showToastRes(context, 2131956146, context);
                    break;
                } else {
                    item.likedByMe = currentFlag;
                    item.likesCount = currentCount;
                    ListItemHolder3 postViewHolder2 = (ListItemHolder3) viewHolder;
                    adapterContext.updateLikeButton(postViewHolder2, item);
                    adapterContext.refreshReactionCount(postViewHolder2, item);
                    break;
                }
            // Kind 1 repeats kind 0 step for step.
            case 1:
                PostItem item2 = (PostItem) target;
                FeedAdapter adapterContext2 = (FeedAdapter) payload;
                RecyclerView.ViewHolder viewHolder2 = (RecyclerView.ViewHolder) this.extra;
                if (message != null) {
                    item2.likedByMe = previousFlag;
                    item2.likesCount = previousCount;
                    ListItemHolder3 postViewHolder3 = (ListItemHolder3) viewHolder2;
                    adapterContext2.updateLikeButton(postViewHolder3, item2);
                    adapterContext2.refreshReactionCount(postViewHolder3, item2);
                    Context context = adapterContext2.context;
                    Strings.showToastRes(context, 2131956146, context);
                    break;
                } else {
                    item2.likedByMe = currentFlag;
                    item2.likesCount = currentCount;
                    ListItemHolder3 postViewHolder4 = (ListItemHolder3) viewHolder2;
                    adapterContext2.updateLikeButton(postViewHolder4, item2);
                    adapterContext2.refreshReactionCount(postViewHolder4, item2);
                    break;
                }
            default:
                GroupsTabsFragment groupsFragment = (GroupsTabsFragment) target;
                List list = (List) payload;
                String token = (String) this.extra;
                // A detached fragment or a changed requestId means a newer request has replaced
                // this one, so the result is discarded without touching any state.
                if (!groupsFragment.isAdded() || previousCount != groupsFragment.requestId) {
                    return;
                }
                // Results are applied only while the fragment's mode is 1.
                if (groupsFragment.mode != 1) {
                    return;
                }
                // A null list calls showError, passing whether nothing is currently shown, and
                // leaves the stored list and paging fields unchanged.
                if (list == null) {
                    ArrayList groups = groupsFragment.myGroupList;
                    groupsFragment.showError(groups.isEmpty());
                    return;
                }
                groupsFragment.loadingMore = previousFlag;
                groupsFragment.loadedCount = currentCount;
                groupsFragment.searchQuery = message;
                ArrayList groups2 = groupsFragment.myGroupList;
                // Intrinsics.areEqual falls through to List.equals, so the same elements in the
                // same order count as unchanged. For example, old [A, B], new [A, B] and force
                // false skip the clear and the notify.
                boolean changed = currentFlag || !Intrinsics.areEqual(groups2, list);
                boolean wasEmpty = groups2.isEmpty();
                // sameToken must be computed before pendingToken is overwritten on the next line.
                // A different token scrolls the list back to the top.
                boolean sameToken = token.equals(groupsFragment.pendingToken);
                groupsFragment.pendingToken = token;
                if (changed) {
                    groups2.clear();
                    groups2.addAll(list);
                    groupsFragment.searchAdapter.notifyDataSetChanged();
                    if (!sameToken) {
                        RecyclerView recyclerView = groupsFragment.recycler;
                        // Reading recycler before it has been assigned throws
                        // UninitializedPropertyAccessException instead of returning null.
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        recyclerView.scrollToPosition(0);
                    }
                    if (!groups2.isEmpty()) {
                        // The layout animation replays only for a forced refresh, a first fill of
                        // an empty list, or a new token. An ordinary reload with the same token
                        // does not animate.
                        if (currentFlag || wasEmpty || !sameToken) {
                            ViewGroup viewGroup = groupsFragment.recycler;
                            if (viewGroup == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                throw null;
                            }
                            viewGroup.scheduleLayoutAnimation();
                        }
                    }
                }
                // The empty state is refreshed for every accepted result, whether or not the list
                // changed.
                groupsFragment.showEmptyState("discover", groups2.isEmpty());
                break;
        }
    }

    /**
     * Groups-task constructor. It fixes kind at 2, so run always takes the default branch.
     */
    public ListUpdateTask(GroupsTabsFragment groupsFragment, int requestId, List list, boolean loadingMore, int pageIndex, String query, boolean force, String token) {
        this.kind = 2;
        this.target = groupsFragment;
        this.previousCount = requestId;
        this.payload = list;
        this.previousFlag = loadingMore;
        this.currentCount = pageIndex;
        this.message = query;
        this.currentFlag = force;
        this.extra = token;
    }
}
