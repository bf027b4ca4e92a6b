package app.core;

import java.util.ArrayList;

import me.velrator.friendstime.ShareTargetActivity;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the friend list of the share picker off the main thread (api_friends.php?action=list):
 * each friend becomes a ShareTarget of kind 'u' and type 1 in friendsResult (null when the load
 * fails), then the picker is told on its main thread that this loader is done.
 */
public final class TaskRunnable3 implements Runnable {
    public final ResultHolder2 friendsResult;
    public final ShareTargetActivity activity;
    public final String token;
    public final SerializableInt remaining;
    public final ResultHolder2 threadsResult;
    public final ResultHolder2 groupsResult;
    public final int kind;

    public TaskRunnable3(ResultHolder2 friendsResult, ShareTargetActivity activity, String token, SerializableInt remaining,
                         ResultHolder2 threadsResult, ResultHolder2 groupsResult, int kind) {
        this.friendsResult = friendsResult;
        this.activity = activity;
        this.token = token;
        this.remaining = remaining;
        this.threadsResult = threadsResult;
        this.groupsResult = groupsResult;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList<ShareTarget> friends = null;
        try {
            Response response = HttpClientProvider.getClient(activity).newCall(
                    RequestUtils.buildGetRequest("https://app.example/ajax/api_friends.php?action=list", token)).execute();
            String text;
            try {
                ResponseBody body = response.body();
                text = body != null ? body.string() : null;
            } finally {
                response.close();
            }
            JSONObject json = new JSONObject(text == null ? "{}" : text);
            JSONArray array = json.optJSONArray("friends");
            if (response.isSuccessful() && array != null) {
                friends = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject f = array.optJSONObject(i);
                    if (f == null) continue;
                    int id = f.optInt("id", f.optInt("user_id"));
                    // Only positive ids can be offered as targets.
                    if (id <= 0) continue;
                    String username = f.optString("username", "");
                    String name = f.optString("display_name", "");
                    if (name.isBlank()) name = username;
                    String picture = f.optString("profile_pic", "");
                    friends.add(new ShareTarget('u', id, name, username, picture.isBlank() ? null : picture, 1));
                }
            }
        } catch (Throwable ignored) {
            friends = null;
        }
        friendsResult.value = friends;
        // Reports this loader as finished on the main thread, whatever the outcome.
        activity.reportFailure(remaining, threadsResult, groupsResult, friendsResult);
    }
}
