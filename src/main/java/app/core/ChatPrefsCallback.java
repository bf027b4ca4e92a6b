package app.core;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of chat_prefs.php?action=list (ActionLambda / DispatchingCallback kind 12): collects the
 * muted chats as thread keys (ThreadListAdapter.threadKey: the user id of a direct chat, the
 * negated group id of a group chat) and hands the set to the handler (ChatEventHandler kind 3
 * puts it on the messages list). A failed request or an unreadable answer leaves the list as it is.
 */
public final class ChatPrefsCallback implements Callback {
    public final ValueTransform handler;

    public ChatPrefsCallback(ValueTransform handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        String text = null;
        try {
            ResponseBody body = response.body();
            text = body != null ? body.string() : null;
        } catch (Throwable ignored) {
        } finally {
            response.close();
        }
        if (text == null) {
            return;
        }
        HashSet<Integer> muted = new HashSet<>();
        try {
            JSONObject json = new JSONObject(text);
            if (!json.optBoolean("success", true)) {
                return;
            }
            // Either a plain list of muted thread keys or a list of per-chat entries.
            JSONArray keys = json.optJSONArray("muted");
            if (keys != null) {
                for (int i = 0; i < keys.length(); i++) {
                    int key = keys.optInt(i, 0);
                    if (key != 0) muted.add(key);
                }
            }
            JSONArray entries = json.optJSONArray("prefs");
            if (entries == null) entries = json.optJSONArray("items");
            if (entries != null) {
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.optJSONObject(i);
                    if (entry == null || !entry.optBoolean("muted", entry.optInt("muted", 0) != 0)) continue;
                    int groupId = entry.optInt("group_id", 0);
                    int key = groupId > 0 ? -groupId : entry.optInt("user_id", entry.optInt("peer_id", 0));
                    if (key != 0) muted.add(key);
                }
            }
        } catch (Throwable t) {
            return;
        }
        handler.invoke(muted);
    }
}
