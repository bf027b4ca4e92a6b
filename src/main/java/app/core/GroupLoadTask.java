/*
 * Delivers the member list for one group to a ListPostTask2 callback, which is built with the name
 * input and tag container. When the shared cache holder already has a list, the task filters it by
 * groupId and calls the callback at once on the running thread. Otherwise it starts a friends
 * fetch through a wrapper that receives the same cache holder, callback and group id.
 */
package app.core;

import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

import me.velrator.friendstime.GroupDetailActivity;

public final class GroupLoadTask implements Runnable {

    public final String groupId;
    public final GroupDetailActivity activity;
    public final EditText nameInput;
    public final LinearLayout tagContainer;
    public final GroupDetailActivity detailActivity;
    public final float scale;
    public final TaggedHolder callbackHandler;
    public final StringHolder cacheHolder;
    public final FriendsApiClient executor;

    public GroupLoadTask(String groupId, GroupDetailActivity activity, EditText nameInput, LinearLayout tagContainer, GroupDetailActivity detailActivity, float scale, TaggedHolder callbackHandler, StringHolder cacheHolder, FriendsApiClient executor) {
        this.groupId = groupId;
        this.activity = activity;
        this.nameInput = nameInput;
        this.tagContainer = tagContainer;
        this.detailActivity = detailActivity;
        this.scale = scale;
        this.callbackHandler = callbackHandler;
        this.cacheHolder = cacheHolder;
        this.executor = executor;
    }

    @Override
    public final void run() {
        ListPostTask2 callback = new ListPostTask2(this.activity, this.nameInput, this.groupId, this.tagContainer, this.detailActivity, this.scale, this.callbackHandler);
        int valN = GroupDetailActivity.NO_VALUE;
        StringHolder cacheRef = this.cacheHolder;

        // A null value means nothing is cached yet, which sends the request down the fetch path.
        List cachedList = (List) cacheRef.value;
        if (cachedList != null) {
            String filterId = this.groupId;
            // Only the result of filterMembers for this group reaches the callback, not the whole
            // cached list.
            List filtered = GroupDetailActivity.filterMembers(filterId, cachedList);
            callback.invoke(filtered);
        } else {
            CouponListCallback wrapper = new CouponListCallback(this.activity, cacheRef, callback, this.groupId);
            this.executor.fetchFriends(wrapper);
        }
    }
}
