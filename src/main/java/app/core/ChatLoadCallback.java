/*
 * Handles the outcome of a chat load, receiving the server's message list, the list to render and
 * a snapshot id. A response of 100 or more messages, or one whose client clearedAt differs from
 * the page's clearedJson, triggers a refetch of the latest messages with the same result action; a
 * cleared-marker mismatch also resets the chat first. Otherwise the pending flag is set, the
 * action receives the response, and a non-null response leads to a UI update task posted on the
 * activity's main handler.
 */
package app.core;

import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.ChatActivity;

public final class ChatLoadCallback implements TripleParamFunction {
    public final ChatActivity activity;
    public final Context context;
    public final MessagePage connection;
    public final ActionLambda4 onResult;
    public final AtomicBoolean pending;
    public final int requestId;

    public ChatLoadCallback(ChatActivity activity, MessagePage connection, Context context,
            int requestId, ActionLambda4 onResult, AtomicBoolean pending) {
        this.activity = activity;
        this.connection = connection;
        this.context = context;
        this.requestId = requestId;
        this.onResult = onResult;
        this.pending = pending;
    }

    @Override
    public final Object invoke(Object responseMessages, Object renderMessages,
            Object snapshotLatestId) {
        ChatActivity activity = this.activity;
        MessagePage connection = this.connection;
        Context context = this.context;
        int requestId = this.requestId;
        ActionLambda4 action = this.onResult;
        AtomicBoolean updateLatestIdObservedIfPending = this.pending;
        List responseMessages2 = (List) responseMessages;
        List renderMessages2 = (List) renderMessages;
        long snapshotLatestId2 = ((Long) snapshotLatestId).longValue();
        boolean repairSuspicious = false;
        // A null response skips the cleared-marker check, so repairSuspicious stays false and the
        // reload branch below cannot be taken.
        if (responseMessages2 != null) {
            MessageApi messageApi = activity.client;
            if (messageApi == null) {
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            }
            repairSuspicious = !Intrinsics.areEqual(messageApi.clearedAt, connection.clearedJson);
        }
        // A full page or a cursor mismatch means the local view may be incomplete: reload.
        if (responseMessages2 != null && (responseMessages2.size() >= 100 || repairSuspicious)) {
            if (repairSuspicious) {
                // Only the cleared-marker mismatch resets local chat state; a page of exactly 100
                // with matching markers just refetches.
                ChatSyncHelper.resetChat(context, requestId, 0);
            }
            MessageApi messageApi = activity.client;
            if (messageApi == null) {
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            }
            // This path returns without setting the pending flag or calling the action here; the
            // action is handed to fetchLatest instead.
            messageApi.fetchLatest(requestId, action);
            return UnitValue.INSTANCE;
        }
        // The flag is set before the action runs, and it is set even when the response is null.
        updateLatestIdObservedIfPending.set(true);
        action.invoke(responseMessages2);
        if (responseMessages2 == null) {
            return UnitValue.INSTANCE;
        }
        // Rendering is posted rather than run inline, so the update happens on the handler's
        // thread after this callback has returned.
        activity.mainHandler.post(new ChatUpdateTask(activity, snapshotLatestId2, renderMessages2, 1));
        return UnitValue.INSTANCE;
    }
}
