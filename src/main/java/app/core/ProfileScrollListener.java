/*
 * Loads more profile content while the user scrolls down a list. When one of the last items comes
 * into view, it asks the activity's FriendsApi for the next profile page, using the activity's
 * cachedId. The activity's needsRefresh flag stays set once a request starts, so further scroll
 * events start no second request while it is set.
 */
package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.ProfileActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileScrollListener extends RecyclerView.OnScrollListener {
    public final ProfileActivity activity;

    public ProfileScrollListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager linearLayoutManager;
        // Only downward scrolls count; upward scrolls and dy of 0 are ignored.
        if (dy > 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            Integer targetId = null;
            if (layoutManager instanceof LinearLayoutManager) {
                linearLayoutManager = (LinearLayoutManager) layoutManager;
            } else {
                linearLayoutManager = null;
            }
            if (linearLayoutManager != null) {
                int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                int itemCount = 0;
                if (adapter != null) {
                    itemCount = adapter.getItemCount();
                }
                // Load more once one of the last four items is visible
                if (findLastVisibleItemPosition >= itemCount - 4) {
                    ProfileActivity profileActivity = this.activity;
                    // A null cachedId means no request is made. Its value is passed to
                    // fetchProfile.
                    Integer cachedId = profileActivity.cachedId;
                    if (cachedId != null) {
                        int intValue = cachedId.intValue();
                        // Also waits until a profile has been loaded. Setting needsRefresh before
                        // the call stops later scroll events from starting a second request.
                        if (!profileActivity.needsRefresh && profileActivity.profile != null) {
                            profileActivity.needsRefresh = true;
                            FriendsApi friendsApi = profileActivity.client;
                            if (friendsApi == null) {
                                // client is a late-initialized property, so reading it before it
                                // is set throws.
                                Intrinsics.throwUninitializedPropertyAccessException("client");
                                throw null;
                            }
                            int userId = profileActivity.targetUserId;
                            // Only a positive target user id is sent; otherwise the id argument is
                            // null.
                            if (userId > 0) {
                                targetId = Integer.valueOf(userId);
                            }
                            // The result is delivered to the activity through a ChannelCallback in
                            // mode 21, wrapped in a CallbackAdapter2 in mode 1.
                            ChannelCallback channelCallback = new ChannelCallback(21, profileActivity);
                            friendsApi.fetchProfile(targetId, intValue, new CallbackAdapter2(1, channelCallback));
                        }
                    }
                }
            }
        }
    }
}
