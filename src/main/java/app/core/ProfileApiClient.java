/*
 * Sends authenticated profile requests with a shared bearer token over one OkHttpClient taken from
 * a SynchronizedLazy. loadFollowers issues a paged GET for follower or following lists, and
 * sendAction POSTs a target user id for a named action. Both enqueue the call and return at once,
 * so results arrive later through the wrapped callbacks.
 */
package app.core;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ProfileApiClient {
    public final SynchronizedLazy httpClient;
    public final String token;

    public ProfileApiClient(String token) {
        token.getClass();
        this.token = token;
        ServiceFactory serviceFactory = new ServiceFactory(12);
        this.httpClient = new SynchronizedLazy(serviceFactory);
    }

    public final void loadFollowers(int userId, FollowType followType, int offset, int limit, ResultCallback4 callback) {
        followType.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append("https://social.example/ajax/api_profile.php?action=");
        // FOLLOWERS selects follower_list and any other type selects following_list. For example,
        // userId 7, offset 20 and limit 10 yield
        // action=follower_list&user_id=7&offset=20&limit=10.
        sb.append(followType == FollowType.FOLLOWERS ? "follower_list" : "following_list");
        sb.append("&user_id=");
        sb.append(userId);
        sb.append("&offset=");
        sb.append(offset);
        sb.append("&limit=");
        sb.append(limit);
        Request.Builder url = new Request.Builder().url(sb.toString());
        String authToken = this.token;
        ((OkHttpClient) this.httpClient.getValue()).newCall(url.addHeader("Authorization", "Bearer " + authToken).build()).enqueue(new ResponseCallback2(callback, 9));
    }

    public final void sendAction(int targetUserId, QuadCallback callback, String action) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("target_user_id", String.valueOf(targetUserId));
        // action is appended to the query unescaped, so it must already be URL-safe.
        Request.Builder url = new Request.Builder().url("https://social.example/ajax/api_profile.php?action=" + action);
        String authToken = this.token;
        ((OkHttpClient) this.httpClient.getValue()).newCall(url.addHeader("Authorization", "Bearer " + authToken).post(builder.build()).build()).enqueue(new ApiResponseCallback2(callback, 3));
    }
}
