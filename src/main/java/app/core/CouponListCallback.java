package app.core;

import java.util.ArrayList;
import java.util.List;

import app.ui.FriendItem;
import me.velrator.friendstime.GroupDetailActivity;

/**
 * Receives the friend list that GroupLoadTask fetched for the member search: keeps it in the
 * search's cache (so later keystrokes filter without a new request) and hands the entries that
 * match the query to the result callback. A failed fetch (null) is not cached and gives an empty
 * result.
 */
public final class CouponListCallback implements ValueTransform {
    public final GroupDetailActivity activity;
    public final StringHolder cache;
    public final ValueTransform callback;
    public final String query;

    public CouponListCallback(GroupDetailActivity activity, StringHolder cache, ValueTransform callback, String query) {
        this.activity = activity;
        this.cache = cache;
        this.callback = callback;
        this.query = query;
    }

    @Override
    public final Object invoke(Object obj) {
        @SuppressWarnings("unchecked")
        List<FriendItem> friends = (List<FriendItem>) obj;
        if (friends != null) {
            this.cache.value = friends;
        }
        this.callback.invoke(GroupDetailActivity.filterMembers(this.query, friends != null ? friends : new ArrayList<FriendItem>()));
        return UnitValue.INSTANCE;
    }
}
