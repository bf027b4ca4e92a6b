package app.core;

import kotlin.Unit;
import java.io.File;

import me.velrator.friendstime.ChatActivity;

/**
 * Takes three values from a media step and posts the chat send task to the activity's mainHandler,
 * carrying all stored message data.
 */
public final class ChatPostAction implements TripleParamFunction {
    public final ChatActivity activity;
    public final File file;
    public final ChatMessage3 config;
    public final String chatId;
    public final String senderName;
    public final String body;
    public final String mediaUrl;
    public final String replyId;

    public ChatPostAction(ChatActivity activity, File file, ChatMessage3 config, String chatId, String senderName, String body, String mediaUrl, String replyId) {
        this.activity = activity;
        this.file = file;
        this.config = config;
        this.chatId = chatId;
        this.senderName = senderName;
        this.body = body;
        this.mediaUrl = mediaUrl;
        this.replyId = replyId;
    }

    @Override
    public final Object invoke(Object mediaDuration, Object hasVideo, Object hasAudio) {
        // Arguments must arrive as an Integer and two Strings in this order, or the casts throw
        // ClassCastException.
        int computePrimaryThreadIndex = (Integer) mediaDuration;
        String computeSourceDurationMs = (String) hasVideo;
        String fileName = (String) hasAudio;
        ChatActivity activity = this.activity;
        activity.mainHandler.post(new ChatTaskRunnable2(file, activity, computeSourceDurationMs, computePrimaryThreadIndex, config, chatId, senderName, body, mediaUrl, fileName, replyId));
        return Unit.INSTANCE;
    }
}
