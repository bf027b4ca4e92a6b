/*
 * Carries the outcome of an unblock request to the main thread, where run hands the success flag
 * unchanged to the chat screen's onUnblockResult.
 */
package app.core;

import me.velrator.friendstime.ChatActivity;

/** Main-thread step of ChatResponseHandler's unblock reply (api_block.php unblock). */
public final class ChatSuccessTask implements Runnable {
    public final boolean success;
    public final ChatActivity activity;

    public ChatSuccessTask(boolean success, ChatActivity activity) {
        this.success = success;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.onUnblockResult(this.success);
    }
}
