package app.core;

import java.util.Map;

/**
 * What PushNotifier.appendOwnReply needs to re-post a chat notification: the push type, its data,
 * the push payload and the group name shown in the conversation title (null for 1:1 chats).
 * Stored per notification id in NotificationCache.conversations.
 */
public final class PendingPush {
    public final String type;
    public final String data;
    public final Map<String, String> payload;
    public final String groupName;

    public PendingPush(String type, String data, Map<String, String> payload, String groupName) {
        this.type = type;
        this.data = data;
        this.payload = payload;
        this.groupName = groupName;
    }
}
