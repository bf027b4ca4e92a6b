package app.core;

import android.content.Context;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Server calls of a group call (api_call_group.php) made from the call screen: the active session
 * of a room with its members, and the host's commands on one member (mute_user, unmute_user,
 * kick_user).
 */
public final class GroupCallHelper {
    public final Context context;
    public final String token;

    public GroupCallHelper(Context context, String token) {
        this.context = context;
        this.token = token;
    }

    /**
     * Loads the active session of roomId. The callback gets the parsed CallStateEvent and null, or
     * null and the error message (ResponseCallback2 kind 14).
     */
    public void load(String roomId, ResultCallback4 callback) {
        Request request = new Request.Builder()
                .url("https://app.example/ajax/api_call_group.php?action=get_active_session&room_id=" + roomId)
                .header("Authorization", "Bearer " + token)
                .build();
        HttpClientProvider2.instance.getDefaultClient(context.getApplicationContext())
                .newCall(request).enqueue(new ResponseCallback2(callback, 14));
    }

    /**
     * Sends action for targetUserId in roomId. The callback gets TRUE and null on success, or
     * FALSE and the server's (or the network's) message (ResponseCallback2 kind 15).
     */
    public void sendCommand(int targetUserId, ResultCallback4 callback, String action, String roomId) {
        FormBody body = new FormBody.Builder()
                .add("room_id", roomId)
                .add("user_id", String.valueOf(targetUserId))
                .build();
        Request request = new Request.Builder()
                .url("https://app.example/ajax/api_call_group.php?action=" + action)
                .header("Authorization", "Bearer " + token)
                .post(body)
                .build();
        HttpClientProvider2.instance.getDefaultClient(context.getApplicationContext())
                .newCall(request).enqueue(new ResponseCallback2(callback, 15));
    }
}
