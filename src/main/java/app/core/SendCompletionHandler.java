package app.core;

import me.velrator.friendstime.ChatActivity;

/**
 * The follow-up that a chat send through the client carries when the sealed send fell back
 * (ChatActivity.sendWithClient, from UiTask2 1 and app.ui.ActionRunnable 1): ChatActivity runs it
 * instead of reporting a result when the post-quantum send is refused.
 * Kind 8: no result follows for the optimistic own row, so the send lock ends and the chat reloads
 * from the server, which shows what was stored (AppNetwork may have kept the sealed copy).
 */
public final class SendCompletionHandler implements Action {
    public final ChatActivity activity;
    public final int kind;

    public SendCompletionHandler(ChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        ChatActivity activity = this.activity;
        // The refusal arrives from the send's callback thread; the views change on the UI thread.
        activity.runOnUiThread(() -> {
            if (activity.isActivityGone()) {
                return;
            }
            activity.resetSendState();
            activity.refreshMessages();
        });
        return UnitValue.INSTANCE;
    }
}
