package app.core;

import java.util.ArrayList;

import app.ui.ActionRunnable2;

import me.velrator.friendstime.VaultActivity;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * "Share" of a vault entry: loads the friend list off the main thread (api_friends.php?action=list)
 * and hands the friend ids and their names to the vault's picker dialog on the main thread
 * (ActionRunnable2 kind 5, which says so when there is nobody to share with). Picking a friend
 * then wraps the entry's key for that friend.
 */
public final class VaultTask implements Runnable {
    public final String token;
    public final VaultActivity activity;
    public final JSONObject item;

    public VaultTask(String token, VaultActivity activity, JSONObject item) {
        this.token = token;
        this.activity = activity;
        this.item = item;
    }

    public VaultTask(VaultActivity activity, String token, JSONObject item) {
        this(token, activity, item);
    }

    @Override
    public void run() {
        VaultActivity vault = this.activity;
        try {
            Response response = HttpClientProvider.getClient(vault).newCall(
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
            if (!response.isSuccessful() || array == null) {
                throw new Exception(json.optString("message", "HTTP " + response.code()));
            }
            // Ids and labels stay parallel: the picker reads both at the clicked index.
            ArrayList<Integer> ids = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject f = array.optJSONObject(i);
                if (f == null) continue;
                int id = f.optInt("id", f.optInt("user_id"));
                if (id <= 0) continue;
                String username = f.optString("username", "");
                String name = f.optString("display_name", "");
                if (name.isBlank()) name = username;
                ids.add(id);
                labels.add(name);
            }
            vault.mainHandler.post(new ActionRunnable2(ids, vault, labels, item, 5));
        } catch (Throwable t) {
            // Code 4 is the share error, as for a failed share itself.
            vault.mainHandler.post(new VaultErrorTask(vault, t, 4));
        }
    }
}
