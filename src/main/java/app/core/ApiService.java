package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Client of chat_pins.php for one screen (the chat and the group chat settings): loads the
 * pinned messages of a chat, pins and unpins, and keeps the group's pin policy (text, "all" or
 * "admins") and whether this user may pin (enabled) as the server last reported them.
 * Answers reach the ResultCallback4 through ApiCallback2 on the main thread: the list as
 * (pins, error text or null), an action as (success, error text or null). After close() late
 * answers are dropped.
 */
public final class ApiService {
    public static final String PINS_URL = "https://app.example/ajax/chat_pins.php";

    public final Context context;
    public final SessionStore session;
    public final Handler mainHandler;
    /** The same main-thread handler; callers of the settings screen post through this name. */
    public final Handler handler;
    public volatile boolean isClosed;
    /** The group's pin policy as last reported ("all" or "admins"); empty until known. */
    public String text = "";
    /** Whether the server lets this user pin and unpin in this chat. */
    public boolean enabled;

    public ApiService(Context context, SessionStore session) {
        this.context = context.getApplicationContext();
        this.session = session;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.handler = this.mainHandler;
    }

    public String getToken() {
        return session.getAuthToken();
    }

    public OkHttpClient getClient() {
        return HttpClientProvider.getInstance(context);
    }

    /**
     * Loads the pins of a group chat (groupId above 0) or of the direct chat with peerId. Without a
     * token the callback gets no pins and the generic error text.
     */
    public void loadPins(int groupId, int peerId, ResultCallback4 callback) {
        String token = getToken();
        if (token == null) {
            mainHandler.post(new TaskDispatcher2(this, callback, false, (java.util.List) null,
                    context.getString(2131953128), 22));
            return;
        }
        String target = groupId > 0 ? "group_id=" + groupId : "with_user=" + peerId;
        Request request = new Request.Builder()
                .url(PINS_URL + "?action=list&" + target)
                .header("Authorization", "Bearer " + token)
                .build();
        getClient().newCall(request).enqueue(new ApiCallback2(this, callback, 0));
    }

    /** Posts a pin action ("pin" or "unpin") for one message; the answer is (success, error). */
    public void sendPinAction(String action, int messageId, ResultCallback4 callback) {
        String token = getToken();
        if (token == null || messageId <= 0) {
            mainHandler.post(new TaskDispatcher2(this, callback, new BooleanHolder(),
                    errorHolder(context.getString(2131953128)), 23));
            return;
        }
        FormBody body = new FormBody.Builder()
                .add("action", action)
                .add("message_id", String.valueOf(messageId))
                .build();
        Request request = new Request.Builder()
                .url(PINS_URL)
                .header("Authorization", "Bearer " + token)
                .post(body)
                .build();
        getClient().newCall(request).enqueue(new ApiCallback2(this, callback, 1));
    }

    /** Stops delivering answers; requests still out are dropped when they return. */
    public void close() {
        isClosed = true;
    }

    /**
     * Takes the policy fields of a successful answer: "policy" sets text, "can_pin" sets enabled.
     * Fields the answer does not carry keep their value.
     */
    public void handleResponse(JSONObject json) {
        if (json.has("policy") && !json.isNull("policy")) {
            text = json.optString("policy", text);
        }
        if (json.has("can_pin")) {
            enabled = json.optBoolean("can_pin", enabled);
        }
    }

    /**
     * Parses a list answer: {"success":true,"pins":[{"message_id","pinned_by","pinned_at"}]} gives
     * the pins and no title; a failed answer gives no pins and the server's message (or the
     * generic error text) as title.
     */
    public static TitledList parseResponse(ApiService service, String body) throws Exception {
        JSONObject json = new JSONObject(body);
        if (!json.optBoolean("success")) {
            String message = json.isNull("message") ? "" : json.optString("message", "").trim();
            if (message.length() == 0) {
                message = service.context.getString(2131953128);
            }
            return new TitledList(message, (java.util.List) null);
        }
        service.handleResponse(json);
        ArrayList<ChatPinInfo> pins = new ArrayList<>();
        JSONArray arr = json.optJSONArray("pins");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject p = arr.optJSONObject(i);
                if (p == null) {
                    continue;
                }
                int messageId = p.optInt("message_id", 0);
                if (messageId <= 0) {
                    continue;
                }
                pins.add(new ChatPinInfo(messageId, p.optInt("pinned_by", 0), p.optString("pinned_at", "")));
            }
        }
        return new TitledList((String) null, pins);
    }

    private static ResultHolder2 errorHolder(String message) {
        ResultHolder2 holder = new ResultHolder2();
        holder.value = message;
        return holder;
    }
}
