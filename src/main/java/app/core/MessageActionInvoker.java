package app.core;

import okhttp3.FormBody;

import org.json.JSONObject;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;

/**
 * Deletes a chat message on the server: kind 0 hides it for the signed-in user only
 * ("hide_message"), kind 1 deletes it for everyone ("delete", own messages). When the server
 * confirms, onDone removes the row from the chat; otherwise the server's message, or a generic
 * error, is shown. Both outcomes are handled on the main thread while the chat is still open.
 */
public final class MessageActionInvoker implements Action {
    public final ChatActivity activity;
    public final ChatMessage3 message;
    public final Action onDone;
    public final int kind;

    public MessageActionInvoker(ChatActivity activity, ChatMessage3 message, Action onDone, int kind) {
        this.activity = activity;
        this.message = message;
        this.onDone = onDone;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        MessageApi client = activity.client;
        // A message without a server id (a local row) only leaves the list.
        if (client == null || message.id <= 0) {
            onDone.invoke();
            return UnitValue.INSTANCE;
        }
        String action = kind == 0 ? "hide_message" : "delete";
        FormBody body = new FormBody.Builder().add("message_id", String.valueOf(message.id)).build();
        HttpClient.enqueueRequest(
                HttpClient.buildRequest("https://chat.example/ajax/api_messages.php?action=" + action, client.authToken, "POST", body),
                result -> {
                    JSONObject json = (JSONObject) result;
                    // A delete's answer goes to the delete result (MultiCaseCallback 3, then
                    // ActionRunnable5 3), which also stops the live-location share of a "[LIVELOC:id]" message.
                    if (kind == 1) return new app.ui.MultiCaseCallback(activity, message, onDone, 3).invoke(json != null && json.optBoolean("success"), json != null ? json.optString("message", "") : "");
                    activity.mainHandler.post(() -> {
                        if (activity.isActivityGone()) {
                            return;
                        }
                        if (json != null && json.optBoolean("success")) {
                            onDone.invoke();
                        } else {
                            String error = json != null ? json.optString("message", "") : "";
                            MessageBanner.showError(activity, error.isEmpty() ? activity.getString(R.string.error_generic) : error);
                        }
                    });
                    return UnitValue.INSTANCE;
                });
        return UnitValue.INSTANCE;
    }
}
