package app.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The answer to the profile header's follow button (FriendActionClickListener, FollowClient
 * sendAction: ok, followers count, following count, message). Kind 1 answers "follow", kind 0
 * "unfollow"; the result is applied on the profile's handler by ProfileUpdateTask (type 0 for a
 * follow, 1 for an unfollow), which takes a null error as success.
 */
public final class FollowResultCallback implements QuadCallback {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final ProfileHeaderAdapter adapter;
    public final UserProfile profile;

    public FollowResultCallback(int kind, RecyclerView.ViewHolder holder, ProfileHeaderAdapter adapter, UserProfile profile) {
        this.kind = kind;
        this.holder = holder;
        this.adapter = adapter;
        this.profile = profile;
    }

    @Override
    public Object invoke(Object ok, Object followers, Object following, Object message) {
        boolean success = Boolean.TRUE.equals(ok);
        int count = followers instanceof Number ? ((Number) followers).intValue() : 0;
        String error = success ? null : (message != null ? (String) message : "");
        int type = this.kind == 1 ? 0 : 1;
        adapter.activity.handler.post(new ProfileUpdateTask(holder, error, adapter, count, profile, type));
        return UnitValue.INSTANCE;
    }
}
