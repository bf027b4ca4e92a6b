package app.core;

import kotlin.text.StringsKt;
import org.json.JSONObject;

import me.velrator.friendstime.FriendsBotPanelActivity;

/**
 * Shows the server's reply to a conversation request of the friends bot panel (FriendsBotClickHandler
 * posts it to the main thread; kind 1 is the reply to "delete"): on success the conversation list
 * is loaded again, otherwise the server's message (or the failure) is shown. Nothing happens once
 * the screen is closing.
 */
public final class FriendsBotAction implements Runnable {
    public final FriendsBotPanelActivity activity;
    public final FeedBaseEntity result;
    public final int kind;

    public FriendsBotAction(FriendsBotPanelActivity activity, FeedBaseEntity result, int kind) {
        this.activity = activity;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FriendsBotPanelActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        JSONObject json = this.result instanceof JsonOkResult ? ((JsonOkResult) this.result).json : null;
        // Either "success" or "ok" set to true counts as done, as for the panel's other replies.
        if (json != null && (json.optBoolean("success", false) || json.optBoolean("ok", false))) {
            activity.loadConversations();
            return;
        }
        String message = json != null ? ApiRequests.extractErrorMessage(json)
                : this.result instanceof FailureResult ? ((FailureResult) this.result).message : null;
        if (message == null || StringsKt.isBlank(message)) {
            message = "Der Server hat die Aktion abgelehnt.";
        }
        MessageBanner.showError(activity, message);
    }
}
