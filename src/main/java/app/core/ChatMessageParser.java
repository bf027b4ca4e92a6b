package app.core;

import java.io.IOException;

import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Client of a live stream's chat (api_live_chat.php) for one bearer token: sends a line, polls new
 * lines, pins and unpins one, and turns the server's JSON of a line into a ChatMessage.
 */
public final class ChatMessageParser {
    public static final String CHAT_API_URL = "https://app.example/ajax/api_live_chat.php";
    private static OkHttpClient fallbackClient;
    public final String token;

    public ChatMessageParser(String token) {
        this.token = token;
    }

    /** The app's shared client once it exists, else a plain client of this class. */
    public OkHttpClient client() {
        OkHttpClient shared = HttpClientProvider2.defaultClient;
        if (shared != null) return shared;
        synchronized (ChatMessageParser.class) {
            if (fallbackClient == null) fallbackClient = new OkHttpClient();
            return fallbackClient;
        }
    }

    /** One line of the chat; the display name falls back to the username, a blank avatar is null. */
    public static ChatMessage parse(JSONObject o) {
        String username = o.optString("username", "");
        String avatar = o.isNull("avatar") ? null : o.optString("avatar");
        return new ChatMessage(o.optInt("id"), o.optInt("user_id"), o.optInt("level"), username,
                o.optString("display_name", username), avatar == null || StringsKt.isBlank(avatar) ? null : avatar,
                o.optString("text", o.optString("message", "")), o.optString("created_at", ""),
                o.optBoolean("is_self"), o.optBoolean("is_verified"), o.optBoolean("hidden"),
                o.optBoolean("deleted"), o.optBoolean("blocked_sender"), o.optBoolean("is_highlighted"),
                o.optString("role", ""), o.optBoolean("is_mod"), o.optBoolean("is_top_gifter"),
                o.optInt("likes_count"), o.optInt("color_index"));
    }

    /** Sends text to the stream's chat, as a reply to replyToId when positive; callback gets (message, error). */
    public void send(String text, int streamId, ResultCallback4 callback, int replyToId) {
        FormBody.Builder form = new FormBody.Builder().add("stream_id", String.valueOf(streamId)).add("message", text);
        if (replyToId > 0) form.add("reply_to", String.valueOf(replyToId));
        client().newCall(post("send", form.build())).enqueue(new ResponseCallback2(callback, 17));
    }

    /** Lines after sinceId; callback gets (list of ChatMessage, new last id) or (null, sinceId). */
    public void pollUpdates(int streamId, int sinceId, ResultCallback4 callback) {
        Request request = new Request.Builder().url(CHAT_API_URL + "?action=poll&stream_id=" + streamId + "&since_id=" + sinceId)
                .header("Authorization", "Bearer " + token).build();
        client().newCall(request).enqueue(new PollCallback(callback, sinceId, this));
    }

    /** Pins the line messageId; callback gets whether the server agreed. */
    public void pin(int messageId, ValueTransform callback) {
        enqueueSuccess(post("pin", new FormBody.Builder().add("message_id", String.valueOf(messageId)).build()), callback);
    }

    /** Removes the stream's pinned line; callback gets whether the server agreed. */
    public void unpin(int streamId, ValueTransform callback) {
        enqueueSuccess(post("unpin", new FormBody.Builder().add("stream_id", String.valueOf(streamId)).build()), callback);
    }

    private Request post(String action, FormBody body) {
        return new Request.Builder().url(CHAT_API_URL + "?action=" + action).header("Authorization", "Bearer " + token)
                .post(body).build();
    }

    private void enqueueSuccess(Request request, ValueTransform callback) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.invoke(Boolean.FALSE);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                try (ResponseBody body = response.body()) {
                    ok = body != null && new JSONObject(body.string()).optBoolean("success");
                } catch (Exception ignored) {
                }
                callback.invoke(ok);
            }
        });
    }
}
