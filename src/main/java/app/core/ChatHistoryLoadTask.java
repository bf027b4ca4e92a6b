package app.core;

import android.content.Context;

import me.velrator.friendstime.ChatActivity;

/**
 * Holds the ids, the limit and the activity so the load can run on another thread.
 */
public final class ChatHistoryLoadTask implements Runnable {
    public final ChatActivity chatActivity;
    public final Context context;
    public final int limit;
    public final int primaryId;
    public final int secondaryId;

    public ChatHistoryLoadTask(Context context, int primaryId, int secondaryId, int limit, ChatActivity chatActivity) {
        this.context = context;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.limit = limit;
        this.chatActivity = chatActivity;
    }

    // Loads the history off the main thread; a failure hands null to the UI task.
    @Override // java.lang.Runnable
    public void run() {
        Context context = this.context;
        int primaryId = this.primaryId;
        int secondaryId = this.secondaryId;
        int limit = this.limit;
        int none = ChatActivity.NONE;
        MessagePage history = null;
        try {
            Object lock = ChatCache.lock;
            // Any throwable leaves history null. The UI task is still posted below.
            history = ChatCache.loadHistory(context, primaryId, secondaryId, limit, Integer.MAX_VALUE, 60);
        } catch (Throwable ignored) {
        }
        ChatActivity chatActivity = this.chatActivity;
        // The result goes back through the activity's mainHandler, so TaskDispatcher3 (kind 1)
        // runs on that handler's thread, not this worker.
        chatActivity.mainHandler.post(new TaskDispatcher3(chatActivity, limit, secondaryId, history, 1));
    }
}
