package app.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.BiCallback;
import app.core.FriendsApi;
import app.core.SuggestedUser;
import app.core.ValueTransform;

/**
 * OkHttp callback of a people-suggestions request (api_friends.php or api_profile.php with
 * action=suggestions). The result is a list, or null when the request or the response failed;
 * entries that are not objects or have no user id are skipped. A ValueTransform (the friends API,
 * the feed's friend carousel) gets just the result, as FriendItems; a BiCallback gets (result,
 * error message), as SuggestedUsers.
 */
public final class FriendsSuggestionsCallback implements Callback {
    public final ValueTransform callback;
    public final BiCallback resultCallback;
    public final int kind;

    public FriendsSuggestionsCallback(ValueTransform callback, FriendsApi api, int kind) {
        this.callback = callback;
        this.resultCallback = null;
        this.kind = kind;
    }

    public FriendsSuggestionsCallback(int kind, BiCallback resultCallback) {
        this.callback = null;
        this.resultCallback = resultCallback;
        this.kind = kind;
    }

    final void deliver(List users, String error) {
        if (callback != null) {
            callback.invoke(users);
        } else {
            resultCallback.invoke(users, error);
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        deliver(null, e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        List users;
        try {
            String text = "";
            ResponseBody body = response.body();
            if (body != null) {
                String s = body.string();
                if (s != null) {
                    text = s;
                }
            }
            response.close();
            JSONObject json = new JSONObject(text);
            if (!json.optBoolean("success")) {
                deliver(null, json.optString("message", null));
                return;
            }
            JSONArray array = json.optJSONArray("suggestions");
            users = new ArrayList<>();
            int length = array == null ? 0 : array.length();
            for (int i = 0; i < length; i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                int userId = o.optInt("user_id", o.optInt("id"));
                if (userId <= 0) {
                    continue;
                }
                String pic = o.optString("profile_pic", "");
                // A blank picture or the literal text "null" means no picture.
                if (pic.trim().isEmpty() || pic.equals("null")) {
                    pic = null;
                }
                if (callback != null) {
                    users.add(new FriendItem(userId, o.optInt("friendship_id", 0), o.optInt("mutual_count", 0),
                            o.optString("username"), o.optString("display_name"), pic, o.optString("avatar_frame", ""),
                            o.optString("name_style", ""), o.optString("reason", ""), o.optBoolean("is_verified"),
                            o.optBoolean("requested"), o.optBoolean("is_premium")));
                } else {
                    users.add(new SuggestedUser(userId, o.optInt("mutual_count", 0), o.optString("username"),
                            o.optString("display_name"), pic, o.optString("reason", "")));
                }
            }
        } catch (Exception e) {
            deliver(null, e.getMessage());
            return;
        }
        deliver(users, null);
    }
}
