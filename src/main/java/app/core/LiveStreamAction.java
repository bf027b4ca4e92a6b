/*
 * Carries out one chat-line action in the live-stream player, picked by kind. invoke always
 * returns Unit at once and either starts an activity, hands off to a confirmation on the player,
 * edits the local block list, or sends a request. A request's answer comes back on a network
 * thread and is shown as a toast through runOnUiThread. Hide, show and delete go through chatPost
 * against the chat API; warning and network ban go through ModerationApi. invoke checks once that
 * the player is still alive, and toast checks again, since answers can arrive after the player
 * closed.
 */
package app.core;

import android.content.Intent;
import android.widget.Toast;

import java.io.IOException;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.DsaReportActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The buttons of a chat line's sheet in the live-stream player (DispatchingLongClickListener 21).
 * Moderators: 0 hides or shows the line, 1 deletes it, 2 reports the sender, 3 bans the sender
 * from the stream, 4 gives the sender a strike (a warning), 5 disables the sender's account
 * network-wide. Everyone else: 6 opens a chat with the sender, 7 unblocks and 8 blocks the sender
 * on this device, 9 reports the sender.
 */
public final class LiveStreamAction implements Action {
    public final LiveStreamPlayerActivity activity;
    public final ChatMessage message;
    public final int kind;

    /** The hide/show button (kind 0). */
    public LiveStreamAction(ChatMessage message, LiveStreamPlayerActivity activity) {
        // Delegates with kind 0, the hide/show button.
        this(activity, message, 0);
    }

    public LiveStreamAction(LiveStreamPlayerActivity activity, ChatMessage message, int kind) {
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        LiveStreamPlayerActivity activity = this.activity;
        ChatMessage message = this.message;
        // A closing player gets no action and no toast.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return UnitValue.INSTANCE;
        }
        // A null or empty display name falls back to the username for the dialogs and the chat
        // screen.
        String name = message.displayName != null && !message.displayName.isEmpty() ? message.displayName : message.username;
        switch (kind) {
            case 0:
                // The server flips the line; the next chat poll brings it back changed.
                chatPost(message.isHidden ? "unhide" : "hide", message.id, R.string.live_mod_success);
                return UnitValue.INSTANCE;
            case 1:
                chatPost("delete", message.id, R.string.live_mod_success);
                return UnitValue.INSTANCE;
            case 2:
            // Moderator report (2) and viewer report (9) open the same form.
            case 9:
                // The DSA report form, prefilled with the chat line as its target.
                activity.startActivity(new Intent(activity, DsaReportActivity.class)
                        .putExtra("type", "live_chat")
                        .putExtra("id", message.id)
                        .putExtra("url", activity.buildShareUrl()));
                return UnitValue.INSTANCE;
            case 3:
                // The ban is left to the player's confirmBan, which gets the name to show.
                activity.confirmBan(message.userId, name);
                return UnitValue.INSTANCE;
            case 4: {
                String token = activity.session.getAuthToken();
                // Without a token, the tap does nothing and shows no toast.
                if (token == null) {
                    return UnitValue.INSTANCE;
                }
                new ModerationApi(activity, token).warnUser(activity.streamId, message.userId, "live chat", result -> {
                    // Only an exact Boolean TRUE counts as success; null or any other value shows
                    // the failure toast.
                    boolean ok = Boolean.TRUE.equals(result);
                    activity.runOnUiThread(() -> toast(ok ? R.string.live_mod_success : R.string.live_mod_failed));
                    return UnitValue.INSTANCE;
                });
                return UnitValue.INSTANCE;
            }
            case 5: {
                String token = activity.session.getAuthToken();
                if (token == null) {
                    return UnitValue.INSTANCE;
                }
                new ModerationApi(activity, token).networkBan("live chat", message.userId, (result, error) -> {
                    // Success here is any result that is not null, not FALSE and not a Throwable:
                    // TRUE succeeds, while null, FALSE or an exception fail.
                    boolean ok = result != null && !Boolean.FALSE.equals(result) && !(result instanceof Throwable);
                    activity.runOnUiThread(() -> toast(ok ? R.string.live_user_banned : R.string.live_mod_failed));
                    return UnitValue.INSTANCE;
                });
                return UnitValue.INSTANCE;
            }
            case 6:
                activity.startActivity(new Intent(activity, ChatActivity.class)
                        .putExtra("user_id", message.userId)
                        .putExtra("display_name", name)
                        .putExtra("username", message.username)
                        .putExtra("profile_pic", message.avatarUrl != null ? message.avatarUrl : ""));
                return UnitValue.INSTANCE;
            case 7:
                // The local block list only hides the sender's lines on this device.
                activity.blockedIds2.remove(message.userId);
                // The chat is redrawn after the block list changed.
                activity.onChatUpdated();
                return UnitValue.INSTANCE;
            default:
                // Covers kind 8 and any kind not listed above.
                activity.confirmBlockUser(message.userId, name);
                return UnitValue.INSTANCE;
        }
    }

    /** api_live_chat.php?action=... for one line (message_id); the result is shown as a toast. */
    private void chatPost(String action, int messageId, int okText) {
        LiveStreamPlayerActivity activity = this.activity;
        String token = activity.session.getAuthToken();
        // Without a token or with a message id of zero or less, nothing is sent and no toast
        // appears.
        if (token == null || messageId <= 0) {
            return;
        }
        // The parser object is used here only for its HTTP client.
        ChatMessageParser api = new ChatMessageParser(token);
        Request request = new Request.Builder()
                .url(ChatMessageParser.CHAT_API_URL + "?action=" + action)
                .header("Authorization", "Bearer " + token)
                .post(new FormBody.Builder().add("message_id", String.valueOf(messageId)).build())
                .build();
        // OkHttp calls back on a worker thread, so both branches hop to the UI thread before
        // touching views.
        api.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> toast(R.string.live_mod_failed));
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                // The body is closed when the block ends; a missing body, non-JSON text or any
                // read error leaves ok false.
                try (ResponseBody body = response.body()) {
                    // A reply without a "success" field counts as failure.
                    ok = body != null && new JSONObject(body.string()).optBoolean("success");
                } catch (Exception ignored) {
                }
                // An effectively final copy, since ok is reassigned and the lambda cannot capture
                // it.
                boolean done = ok;
                activity.runOnUiThread(() -> {
                    toast(done ? okText : R.string.live_mod_failed);
                    // The chat refreshes only after the server confirmed the change.
                    if (done) {
                        activity.onChatUpdated();
                    }
                });
            }
        });
    }

    private void toast(int text) {
        // Toasts are skipped once the player is closing, as replies can arrive late.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
