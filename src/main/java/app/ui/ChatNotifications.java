package app.ui;

import android.app.NotificationManager;
import android.content.Context;

import app.core.ChatNotifier;

/**
 * Removes the message notification of one chat. PushNotifier posts a chat's messages under one id,
 * ChatNotifier.chatKey(userId, groupId), so the same key finds it again.
 */
public final class ChatNotifications {
    private ChatNotifications() {
    }

    /**
     * A positive groupId names a group chat; otherwise userId names the direct chat.
     */
    public static void cancel(Context context, int userId, Integer groupId) {
        int key = ChatNotifier.chatKey(userId, groupId != null ? groupId.intValue() : 0);
        NotificationManager manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(key);
        }
    }

    public static void clear(Context context, int userId, Integer groupId) {
        cancel(context, userId, groupId);
    }
}
