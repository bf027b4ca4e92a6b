package app.core;

import android.content.Context;

/**
 * Which conversation the chat screen shows right now (user id for a direct chat, group id for a
 * group chat; 0 when none), set each time the screen (re)starts a conversation.
 */
public final class ChatPresence {
    public static volatile int userId;
    public static volatile int groupId;
    public static volatile long since;

    private ChatPresence() {
    }

    public static void update(Context context, int userId, int groupId) {
        ChatPresence.userId = groupId > 0 ? 0 : userId;
        ChatPresence.groupId = Math.max(groupId, 0);
        ChatPresence.since = System.currentTimeMillis();
    }
}
