package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Static chat calls of the chat screen: cache sync, group membership, connectivity and muting. */
public final class ChatApi {
    private static final Handler main = new Handler(Looper.getMainLooper());

    private ChatApi() {
    }

    /** After a chat's history was cleared: drops the chat's in-memory cache so it is read anew. */
    public static void sync(Context context, int userId, int groupId) {
        synchronized (ChatCache.lock) {
            ChatCache.cache.remove(ChatCache.chatKey(userId, groupId));
        }
    }

    /**
     * Asks the server whether the signed-in user still belongs to the group chat; when the answer
     * says not (or the group is gone), onNotMember runs on the main thread. Network errors change
     * nothing.
     */
    public static void fetchGroupMembership(int groupId, ChatActivity activity, Action onNotMember) {
        String token = new SessionManager(activity).getAuthToken();
        if (token == null) return;
        Request request = new Request.Builder()
                .url("https://chat.example/ajax/api_chat_groups.php?action=show&group_id=" + groupId)
                .header("Authorization", "Bearer " + token)
                .get()
                .build();
        HttpClients.instance.getDefaultClient(activity.getApplicationContext()).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text = null;
                try (Response r = response) {
                    ResponseBody body = r.body();
                    text = body != null ? body.string() : null;
                } catch (IOException ignored) {
                }
                if (text == null) return;
                boolean member;
                try {
                    JSONObject json = new JSONObject(text);
                    JSONObject group = json.optJSONObject("group");
                    member = json.optBoolean("success", false)
                            && (group == null || group.optBoolean("is_member", true))
                            && json.optBoolean("is_member", true);
                } catch (Exception e) {
                    return;
                }
                if (!member) {
                    main.post(onNotMember::invoke);
                }
            }
        });
    }

    /** Whether the device has a network that reaches the internet. */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        Network network = cm.getActiveNetwork();
        if (network == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Mutes or unmutes the chat partner (api_mute.php). On success done gets the partner's name on
     * the main thread; a failure shows the server's message, or the network error text.
     */
    public static void setMuted(Context context, int userId, String peerName, boolean muted, ValueTransform done) {
        String token = new SessionManager(context).getAuthToken();
        if (token == null) return;
        new MuteApiClient(token).postAction(muted ? "mute" : "unmute", userId, (ok, message) -> {
            main.post(() -> {
                if (Boolean.TRUE.equals(ok)) {
                    done.invoke(peerName != null ? peerName : "");
                } else {
                    String text = message instanceof String && !((String) message).isEmpty()
                            ? (String) message : context.getString(R.string.error_network);
                    MessageBanner.showError(context, text);
                }
            });
            return UnitValue.INSTANCE;
        });
    }
}
