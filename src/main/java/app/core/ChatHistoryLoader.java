/*
 * Background task that loads a page of older chat messages. It first asks `ChatCache.loadHistory`
 * for up to `count` messages from `fromId`. A non-empty page is posted to the activity's handler
 * as an `ActionTask10` that carries the request id and the cancel flag. Otherwise the activity's
 * client fetches the page from the server, and the reply goes to the transform stored in
 * `callback.value`.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.ChatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ChatHistoryLoader implements Runnable {
    /**
     * Shared with whoever created the task. It is only passed on to `ActionTask10` and is never
     * read here.
     */
    public final AtomicBoolean cancelled;
    public final ChatActivity  activity;
    public final Context       context;
    public final ResultHolder2 callback;
    public final int requestId;
    public final int           chatId;
    public final int           fromId;
    public final int           count;

    public ChatHistoryLoader(Context context, int chatId, int fromId, int count,
                             ChatActivity activity, ResultHolder2 callback, int requestId,
                             AtomicBoolean cancelled) {
        this.context   = context;
        this.chatId    = chatId;
        this.fromId    = fromId;
        this.count     = count;
        this.activity  = activity;
        this.callback  = callback;
        this.requestId = requestId;
        this.cancelled = cancelled;
    }

    @Override
    public final void run() {
        Context context = this.context;
        int     chatId  = this.chatId;
        int     fromId  = this.fromId;
        int     count   = this.count;
        int     i       = ChatActivity.NONE;
        // Erst den lokalen Cache fragen; nur bei leerem Ergebnis vom Server laden.
        MessagePage history = null;
        // Any exception, including the null check on `context`, leaves `history` null and falls
        // through to the server fetch.
        try {
            Object obj = ChatCache.lock;
            context.getClass();
            history = ChatCache.loadHistory(context, chatId, fromId,
                    0, count, 30);
        } catch (Throwable unused) {
        }

        ChatActivity activity = this.activity;
        ResultHolder2 callback = this.callback;
        // A null page and an empty page both lead to the server path.
        if (history != null && !history.messages.isEmpty()) {
            AtomicBoolean atomicBoolean = this.cancelled;
            // The result is handed to the activity's `mainHandler` instead of being applied on
            // this thread.
            activity.mainHandler.post(new ActionTask10(requestId, 3, activity, history, atomicBoolean, callback));
            return;
        }
        MessageApi client = activity.client;
        if (client == null) {
            // Throws when the client was never assigned; the `throw null` after it is not reached.
            Intrinsics.throwUninitializedPropertyAccessException("client");
            throw null;
        }
        // `callback.value` must be set before this task runs, or the throw below fires.
        Object obj2 = callback.value;
        if (obj2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("olderCb");
            throw null;
        }
        // The server request gets only `fromId` and `count`; `chatId` is not passed.
        client.fetchThread(fromId, count, (ValueTransform) obj2);
    }
}
