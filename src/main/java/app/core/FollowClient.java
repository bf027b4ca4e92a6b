package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Follow requests of the signed-in user (api_follow.php, bearer token): follow or unfollow a user
 * and page through a user's followers or followings. Callbacks run on OkHttp's thread; callers
 * move to the UI thread themselves.
 */
public final class FollowClient {
    private static final String API_URL = "https://social.example/ajax/api_follow.php";
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public final String token;

    public FollowClient(String token) {
        this.token = token;
    }

    /**
     * Sends action ("follow" or "unfollow") for userId. The callback gets the success flag, the
     * user's follower and following counts as the server reports them (0 when missing) and the
     * server's message (its error text on failure, null when there is none).
     */
    public void sendAction(int userId, final QuadCallback callback, String action) {
        Request request = new Request.Builder()
                .url(API_URL + "?action=" + action)
                .header("Authorization", "Bearer " + token)
                .post(new FormBody.Builder().add("user_id", String.valueOf(userId)).build())
                .build();
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.invoke(Boolean.FALSE, 0, 0, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = readJson(response);
                if (json == null) {
                    callback.invoke(Boolean.FALSE, 0, 0, null);
                    return;
                }
                boolean ok = json.optBoolean("success", false);
                String message = json.optString("message", "");
                if (message.isEmpty()) message = json.optString("error", "");
                callback.invoke(ok, json.optInt("followers", 0), json.optInt("following", 0),
                        message.isEmpty() ? null : message);
            }
        });
    }

    /**
     * One page (offset, limit) of userId's followers or followings. The callback gets the list of
     * FollowState, or null when the request failed, and the server's cursor for the next page
     * (null when there is no further page).
     */
    public void loadFollowers(int userId, FollowType type, int offset, int limit, final ResultCallback4 callback) {
        String action = type == FollowType.FOLLOWING ? "following" : "followers";
        Request request = new Request.Builder()
                .url(API_URL + "?action=" + action + "&user_id=" + userId + "&offset=" + offset + "&limit=" + limit)
                .header("Authorization", "Bearer " + token)
                .get()
                .build();
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.invoke(null, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = readJson(response);
                if (json == null || !json.optBoolean("success", false)) {
                    callback.invoke(null, null);
                    return;
                }
                JSONArray users = json.optJSONArray("users");
                ArrayList<FollowState> list = new ArrayList<>();
                if (users != null) {
                    for (int i = 0; i < users.length(); i++) {
                        JSONObject u = users.optJSONObject(i);
                        if (u == null) continue;
                        String pic = u.optString("profile_pic", "");
                        list.add(new FollowState(u.optInt("user_id", u.optInt("id")), u.optString("username", ""),
                                u.optString("display_name", ""),
                                pic.isEmpty() || "null".equals(pic) ? null : pic,
                                u.optString("followed_at", ""), u.optBoolean("is_following", false)));
                    }
                }
                String next = json.isNull("next_cursor") ? null : json.optString("next_cursor", null);
                callback.invoke(list, next);
            }
        });
    }

    /** The response body as JSON, or null when it is missing or not JSON; the response is closed. */
    static JSONObject readJson(Response response) {
        try {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : null;
            return text == null || text.isEmpty() ? null : new JSONObject(text);
        } catch (Exception e) {
            return null;
        } finally {
            response.close();
        }
    }
}
