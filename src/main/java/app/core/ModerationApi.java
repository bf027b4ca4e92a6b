/*
 * Sends live-stream and network-wide moderation requests as form posts carrying the token from
 * construction as a Bearer Authorization header. Live actions go through post, which hands the
 * response to a ResponseCallback2; network ban and unban go through postWithCallback, whose
 * NetworkTask also receives this instance; warnUser builds its own request and reports to a
 * ValueTransform. The HTTP client is built lazily on first use and shared by all calls, and every
 * call is enqueued asynchronously.
 */
package app.core;

import android.content.Context;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ModerationApi {
    public final SynchronizedLazy client;
    public final Context context;
    public final String token;

    public ModerationApi(Context context, String str) {
        // Context and token must be non-null; these calls fail fast with NullPointerException.
        context.getClass();
        str.getClass();
        this.context = context;
        this.token = str;
        // The lazy holder builds the client only on the first getValue call; LambdaDispatcher
        // receives this instance.
        this.client = new SynchronizedLazy(new LambdaDispatcher(15, this));
    }

    public final void addModerator(int i, int i2, ResultCallback4 resultCallback4) {
        // Live actions take the stream id first and the target user id second.
        post("https://social.example/ajax/api_live.php?action=add_moderator", CommonHelpers.addIntField(i2, new FormBody.Builder().add("stream_id", String.valueOf(i)), "target_user_id"), resultCallback4);
    }

    public final void banUser(int i, int i2, ResultCallback4 resultCallback4) {
        post("https://social.example/ajax/api_live.php?action=ban_user", CommonHelpers.addIntField(i2, new FormBody.Builder().add("stream_id", String.valueOf(i)), "target_user_id"), resultCallback4);
    }

    public final void networkBan(String str, int i, ResultCallback4 resultCallback4) {
        // Network bans always send duration "perm" and context "live"; only the target and reason
        // vary.
        postWithCallback("https://social.example/ajax/api_moderation.php", DrawableFactory.addFields(RequestHelpers.addIdAndValue(i, new FormBody.Builder().add("action", "network_ban"), "target_user_id", "reason", str), "duration", "perm", "context", "live"), resultCallback4);
    }

    public final void networkUnban(int i, ResultCallback4 resultCallback4) {
        postWithCallback("https://social.example/ajax/api_moderation.php", CommonHelpers.addIntField(i, new FormBody.Builder().add("action", "network_unban"), "target_user_id"), resultCallback4);
    }

    public final void post(String str, FormBody formBody, ResultCallback4 resultCallback4) {
        Request.Builder builderNewRequestBuilder = AppHelpers5.newRequestBuilder(str);
        // post and postWithCallback build identical requests and differ only in the callback
        // wrapping the response.
        Request request = CommonHelpers.authorizedPost("Bearer ", this.token, builderNewRequestBuilder, "Authorization", formBody);
        ((OkHttpClient) this.client.getValue()).newCall(request).enqueue(new ResponseCallback2(resultCallback4, 21));
    }

    public final void postWithCallback(String str, FormBody formBody, ResultCallback4 resultCallback4) {
        Request.Builder builderNewRequestBuilder = AppHelpers5.newRequestBuilder(str);
        Request request = CommonHelpers.authorizedPost("Bearer ", this.token, builderNewRequestBuilder, "Authorization", formBody);
        ((OkHttpClient) this.client.getValue()).newCall(request).enqueue(new NetworkTask(resultCallback4, this, 12));
    }

    public final void unmuteUser(int i, int i2, ResultCallback4 resultCallback4) {
        post("https://social.example/ajax/api_live.php?action=unmute_user", CommonHelpers.addIntField(i2, new FormBody.Builder().add("stream_id", String.valueOf(i)), "target_user_id"), resultCallback4);
    }

    public final void warnUser(int i, int i2, String str, ValueTransform valueTransform) {
        str.getClass();
        // action=warn appears both in the form and in the query string of the URL below.
        FormBody formBodyBuild = RequestHelpers.addIdAndValue(i2, new FormBody.Builder().add("action", "warn").add("stream_id", String.valueOf(i)), "target_user_id", "reason", str).build();
        Request.Builder builderNewRequestBuilder = AppHelpers5.newRequestBuilder("https://social.example/ajax/api_moderation.php?action=warn");
        Request request = CommonHelpers.authorizedPost("Bearer ", this.token, builderNewRequestBuilder, "Authorization", formBodyBuild);
        ((OkHttpClient) this.client.getValue()).newCall(request).enqueue(new ResponseCallback4(6, valueTransform));
    }

    public static void muteUser(ModerationApi moderationApi, int i, int i2, int i3, ResultCallback4 resultCallback4) {
        // The third int is sent as minutes, with an empty reason string.
        moderationApi.post("https://social.example/ajax/api_live.php?action=mute_user", RequestHelpers.addIdAndValue(i3, new FormBody.Builder().add("stream_id", String.valueOf(i)).add("target_user_id", String.valueOf(i2)), "minutes", "reason", "").build(), resultCallback4);
    }
}
