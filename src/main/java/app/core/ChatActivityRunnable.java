/*
 * Runs one of four chat-screen jobs chosen by a tag, all against a ChatActivity and a single int
 * argument. Tag 0 reads a cached page of messages from disk and parses its JSON into ChatMessage3
 * objects. It hands a non-empty result to the activity's main handler as a ChatListTask. Tag 1
 * loads messages around an index unless loading is blocked. Tag 2 applies an auto-delete setting
 * and refreshes the send button, and any other tag cancels a chat notification.
 */
package app.core;

import app.ui.ChatNotifications;

import android.content.Context;
import android.widget.ImageButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.ChatActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.io.FilesKt;

public final class ChatActivityRunnable implements Runnable {
    /**
     * Chooses the job: 0 reads the cache, 1 loads around an index, 2 sets auto-delete, and
     * anything else cancels a notification.
     */
    public final int mDiagnosticTags;
    public final ChatActivity mViewModel;
    /**
     * Holds the single int argument, whose meaning depends on the tag: a page index, a seconds
     * value or a notification index.
     */
    public final int mViewModel2;

    /**
     * The tag comes last and the argument second, the reverse of the field order.
     */
    public ChatActivityRunnable(ChatActivity chatActivity, int i, int i2) {
        mDiagnosticTags = i2;
        mViewModel = chatActivity;
        mViewModel2 = i;
    }

    @Override
    public final void run() {
        ChatActivity chatActivity = mViewModel;
        switch (mDiagnosticTags) {
            case 0: {
                int index = mViewModel2;
                Context applicationContext = chatActivity.getApplicationContext();
                applicationContext.getClass();
                int userId = chatActivity.getSessionId();
                int chatId = chatActivity.chatId;
                List list;
                try {
                    // The cache file is keyed by session user, chat and page index, so each page
                    // of each chat has its own file.
                    File file = CoreUtils.chatCacheFile(applicationContext, userId, chatId, index);
                    if (!file.exists()) {
                        list = EmptyList.EMPTY;
                    } else if (System.currentTimeMillis() - file.lastModified() > 604800000L) {
                        // cache entries older than seven days are ignored
                        list = EmptyList.EMPTY;
                    } else {
                        String text;
                        // The read holds CoreUtils.cacheLock, so it is serialized with any other
                        // code holding that lock.
                        synchronized (CoreUtils.cacheLock) {
                            text = FilesKt.readText(file, TextCharsets.UTF_8);
                        }
                        // Malformed JSON throws here and ends in the catch below, which gives an
                        // empty list.
                        JSONArray array = new JSONArray(text);
                        ArrayList messages = new ArrayList<>(array.length());
                        list = messages;
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            // Array entries that are not JSON objects give null here and are
                            // skipped.
                            JSONObject object = array.optJSONObject(i);
                            if (object != null) {
                                int id = object.optInt("id", 0);
                                // Entries without a positive id are dropped, for example a missing
                                // id (read as 0) or -3.
                                if (id > 0) {
                                    int senderId = object.optInt("senderId", 0);
                                    boolean isMine = object.optBoolean("isMine", false);
                                    String message = object.optString("message", "");
                                    message.getClass();
                                    String time = object.optString("time", "");
                                    time.getClass();
                                    boolean isRead = object.optBoolean("isRead", false);
                                    boolean isDelivered = object.optBoolean("isDelivered", false);
                                    boolean isEncrypted = object.optBoolean("isEncrypted", false);
                                    // Missing crypto version and message type default to "plain"
                                    // and "text".
                                    String cryptoVersion = object.optString("cryptoVersion", "plain");
                                    cryptoVersion.getClass();
                                    String messageType = object.optString("messageType", "text");
                                    messageType.getClass();
                                    String contentRaw = object.optString("contentB64");
                                    contentRaw.getClass();
                                    // Blank strings, including the empty string optString returns
                                    // for a missing key, become null for optional fields such as
                                    // content, key and reply data.
                                    String content = !StringChecks.isBlank(contentRaw) ? contentRaw : null;
                                    String encryptedKeyRaw = object.optString("myEncryptedKeyB64");
                                    encryptedKeyRaw.getClass();
                                    String encryptedKey = !StringChecks.isBlank(encryptedKeyRaw) ? encryptedKeyRaw : null;
                                    int groupEpoch = object.optInt("groupEpoch", 0);
                                    int replyToId = object.optInt("replyToId", 0);
                                    String replyNameRaw = object.optString("replyToSenderName");
                                    replyNameRaw.getClass();
                                    String replyName = !StringChecks.isBlank(replyNameRaw) ? replyNameRaw : null;
                                    String replyPreviewRaw = object.optString("replyToPreview");
                                    replyPreviewRaw.getClass();
                                    String replyPreview = !StringChecks.isBlank(replyPreviewRaw) ? replyPreviewRaw : null;
                                    boolean replyToIsMine = object.optBoolean("replyToIsMine", false);
                                    String replyKind = object.optString("replyToKind", "");
                                    replyKind.getClass();
                                    String replyThumbRaw = object.optString("replyToThumb");
                                    replyThumbRaw.getClass();
                                    String replyThumb = !StringChecks.isBlank(replyThumbRaw) ? replyThumbRaw : null;
                                    // The reply caption, sender names and system kind stay as
                                    // empty strings instead of being turned into null.
                                    String replyCaption = object.optString("replyToCaption", "");
                                    replyCaption.getClass();
                                    String expiresAtRaw = object.optString("expiresAt");
                                    expiresAtRaw.getClass();
                                    String expiresAt = !StringChecks.isBlank(expiresAtRaw) ? expiresAtRaw : null;
                                    String senderUsername = object.optString("senderUsername", "");
                                    senderUsername.getClass();
                                    String senderName = object.optString("senderName", "");
                                    senderName.getClass();
                                    String editedAtRaw = object.optString("editedAt");
                                    editedAtRaw.getClass();
                                    String editedAt = !StringChecks.isBlank(editedAtRaw) ? editedAtRaw : null;
                                    String createdAtRaw = object.optString("createdAt");
                                    createdAtRaw.getClass();
                                    String createdAt = !StringChecks.isBlank(createdAtRaw) ? createdAtRaw : null;
                                    String systemKind = object.optString("systemKind", "");
                                    systemKind.getClass();
                                    boolean blockedSender = object.optBoolean("blockedSender", false);
                                    // Fields the cache does not store are passed as fixed zeros,
                                    // nulls and falses, followed by two fixed integers.
                                    messages.add(new ChatMessage3(id, senderId, isMine, message, time, isRead, isDelivered,
                                            isEncrypted, cryptoVersion, messageType, content, encryptedKey, groupEpoch,
                                            replyToId, replyName, replyPreview, replyToIsMine, replyKind, replyThumb,
                                            replyCaption, expiresAt, 0, null, null, null, senderUsername, senderName,
                                            editedAt, createdAt, null, null, null, 0, 0, systemKind, false, false,
                                            blockedSender, -1008730112, 55));
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    // Any failure, such as an I/O error or bad JSON, yields an empty list instead
                    // of propagating.
                    list = EmptyList.EMPTY;
                }
                // An empty result posts nothing, so a missing, stale or unreadable cache leaves
                // the screen as it is.
                if (!list.isEmpty()) {
                    chatActivity.mainHandler.post(new ChatListTask(chatActivity, list, 4));
                }
                return;
            }
            case 1: {
                int index = mViewModel2;
                // While loading is blocked, the request for this index is dropped rather than
                // queued.
                if (!chatActivity.isLoadBlocked()) {
                    ChatActivity.loadMessagesAround(chatActivity, index, null, 0);
                }
                return;
            }
            case 2: {
                int state = mViewModel2;
                chatActivity.setAutoDeleteSeconds(state);
                // The send button is looked up by resource id. If it is absent, only the
                // auto-delete value changes.
                ImageButton imageButton = (ImageButton) chatActivity.findViewById(2131362236);
                if (imageButton != null) {
                    chatActivity.updateSendButton(imageButton, state);
                }
                return;
            }
            default: {
                int index = mViewModel2;
                try {
                    // Exceptions from cancelling the notification are swallowed, so a failed
                    // cancel never reaches the caller.
                    ChatNotifications.cancel(chatActivity, index, null);
                } catch (Exception e) {
                }
                return;
            }
        }
    }
}
