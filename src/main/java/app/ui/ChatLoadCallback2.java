/*
 * Callback that receives a loaded message list, a second list and a request id for one chat in
 * ChatActivity. If the list is full (100 or more entries) or belongs to a different account than
 * the activity's client, it asks the client to load history again with the same callback.
 * Otherwise it marks the load as done, gives the list to the callback and, for a non-null list,
 * posts a ChatHistoryRunnable to the activity's main handler.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.ChatActivity;
import app.core.ChatNotifier;

public final class ChatLoadCallback2
    implements ChatResult {

    public final ChatActivity activity;
    public final ChatTarget chat;
    public final Context context;
    public final int chatId;
    public final LambdaCallback callback;
    public final AtomicBoolean loaded;

    public ChatLoadCallback2(ChatActivity chatActivity, ChatTarget chatTarget, Context context, int i, LambdaCallback lambdaCallback, AtomicBoolean atomicBoolean) {
        this.activity = chatActivity;
        this.chat = chatTarget;
        this.context = context;
        this.chatId = i;
        this.callback = lambdaCallback;
        this.loaded = atomicBoolean;
    }

    @Override
    public final Object invoke(Object list, Object group, Object longValue) {
        ChatActivity chatActivity = this.activity;
        ChatTarget contactViewModel = this.chat;
        Context context = this.context;
        int i = this.chatId;
        LambdaCallback lambdaCallback = this.callback;
        AtomicBoolean atomicBoolean = this.loaded;

        List list2 = (List) list;
        List perPeerCounts = (List) group;
        long requestId = (Long) longValue;
        int initToken = ChatActivity.REQUEST_RECORD_AUDIO;

        boolean otherAccount = false;
        // A null list skips the account check and goes to the delivery branch, so the callback
        // receives null and no runnable is posted.
        if (list2 != null) {
            ChatClient bridge = chatActivity.client;
            if (bridge == null) {
                // client is a late-initialised field. If it is unset this throws instead of
                // comparing against null.
                Checks.throwUninitialized("client");
                throw null;
            }
            otherAccount = !Checks.areEqual(bridge.accountId, contactViewModel.accountId);
        }

        // A full page or a list from another account loads more history; otherwise the list is delivered.
        if (list2 != null && (list2.size() >= 100 || otherAccount)) {
            if (otherAccount) {
                Handler mainHandler = ChatNotifier.handler;
                // For another account, ChatNotifier.show is called with the chat id and 0 before
                // the reload.
                ChatNotifier.show(context, i, 0);
            }
            ChatClient bridge2 = chatActivity.client;
            if (bridge2 != null) {
                bridge2.loadHistory(i, lambdaCallback);
            } else {
                Checks.throwUninitialized("client");
                throw null;
            }
        } else {
            // loaded is set before the callback runs, so code inside the callback already sees the
            // load as finished.
            atomicBoolean.set(true);
            lambdaCallback.invoke(list2);

            if (list2 != null) {
                Handler uiHandler = chatActivity.mainHandler;
                uiHandler.post(new ChatHistoryRunnable(chatActivity, requestId, perPeerCounts, 1));
            }
        }
        return VoidValue.INSTANCE;
    }
}
