package app.core;

import okhttp3.FormBody;

import org.json.JSONObject;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;

/**
 * The moderation buttons of a chat line's sheet on the live camera screen
 * (DispatchingLongClickListener 19), sent with the host's ModerationApi: 0 deletes the line, 1
 * hides or shows it, 2 removes the sender from the stage, 3 bans the sender from the stream, 4
 * lifts the sender's network ban, 5 bans the sender's account network-wide, 6 gives the sender a
 * strike (a warning). The outcome is shown as a banner.
 */
public final class GuestModAction implements Action, ResultCallback4, ValueTransform {
    public final LiveCameraActivity activity;
    public final ChatMessage message;
    public final ModerationApi api;
    public final int kind;

    /** The delete button (kind 0). */
    public GuestModAction(ModerationApi api, ChatMessage message, LiveCameraActivity activity) {
        this(activity, message, api, 0);
    }

    public GuestModAction(ModerationApi api, LiveCameraActivity activity, ChatMessage message, int kind) {
        this(activity, message, api, kind);
    }

    public GuestModAction(LiveCameraActivity activity, ChatMessage message, ModerationApi api, int kind) {
        this.activity = activity;
        this.message = message;
        this.api = api;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        LiveCameraActivity activity = this.activity;
        ChatMessage message = this.message;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return UnitValue.INSTANCE;
        }
        switch (this.kind) {
            case 0:
                api.post(ChatMessageParser.CHAT_API_URL + "?action=delete", new FormBody.Builder().add("message_id", String.valueOf(message.id)).build(), this);
                return UnitValue.INSTANCE;
            case 1:
                api.post(ChatMessageParser.CHAT_API_URL + "?action=" + (message.isHidden ? "unhide" : "hide"), new FormBody.Builder().add("message_id", String.valueOf(message.id)).build(), this);
                return UnitValue.INSTANCE;
            case 2:
                activity.kickGuest(message.userId, null);
                return UnitValue.INSTANCE;
            case 3:
                api.banUser(activity.streamId, message.userId, this);
                return UnitValue.INSTANCE;
            case 4:
                api.networkUnban(message.userId, this);
                return UnitValue.INSTANCE;
            case 5:
                api.networkBan("live chat", message.userId, this);
                return UnitValue.INSTANCE;
            default:
                api.warnUser(activity.streamId, message.userId, "live chat", this);
                return UnitValue.INSTANCE;
        }
    }

    /** The answer of a warning: whether the server took it. */
    @Override
    public final Object invoke(Object ok) {
        return invoke(ok, null);
    }

    /** The answer of every other request, (success, reply), on any thread. */
    @Override
    public final Object invoke(Object ok, Object reply) {
        LiveCameraActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (Boolean.TRUE.equals(ok)) {
                int done = kind == 3 || kind == 5 ? R.string.live_user_banned : kind == 4 ? R.string.live_user_unbanned : R.string.live_mod_success;
                MessageBanner.showSuccess(activity, activity.getString(done));
            } else {
                // The server's own message when it sent one, else the generic moderation failure.
                String error = reply instanceof JSONObject ? ((JSONObject) reply).optString("error", "") : reply instanceof String ? (String) reply : "";
                MessageBanner.showError(activity, error.isEmpty() ? activity.getString(R.string.live_mod_failed) : error);
            }
        });
        return UnitValue.INSTANCE;
    }
}
