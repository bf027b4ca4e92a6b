/*
 * Runs one of four chat jobs chosen by kind, each acting on a ChatActivity with one int value.
 * Kind 0 reads a cached JSON snapshot of messages for the own session id, the chat partner and
 * value, and turns each valid entry into a ChatMessage3. If anything was restored, it posts a
 * Refresh to the activity's main handler. Kind 1 opens a message unless the activity is gone, and
 * kind 2 stores value as the button mode and applies it to the button if found. Any other kind
 * clears chat notifications for value and ignores failures.
 */
package app.ui;

import android.content.Context;
import android.widget.ImageButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.ChatActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.CoreUtils;
import app.core.FileUtils;
import app.core.StringUtils;
import app.core.ChatMessage3;
import app.core.EmptyItems;
import app.core.TextCharsets;

public final class ChatLoadTask implements Runnable {
    public final int kind;
    public final ChatActivity chat;
    /**
     * Its meaning depends on kind: part of the cache file key, the argument to openMessage, the
     * button mode, or the argument to ChatNotifications.clear.
     */
    public final int value;

    public ChatLoadTask(ChatActivity chat, int value, int kind) {
        this.kind = kind;
        this.chat = chat;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // Load the persisted message snapshot and post the restored list to the main thread
                    ChatActivity chat = this.chat;
                    int value = this.value;
                    Context appContext = chat.getApplicationContext();
                    int ownUserId = chat.getSessionId();
                    int partnerId = chat.userId;
                    List restored;
                    try {
                        // The cache file is chosen by app context, own session id, partner id and
                        // value. Any throw from here to the end of parsing lands in the catch
                        // below and yields the empty result.
                        File file = CoreUtils.chatCacheFile(appContext, ownUserId, partnerId, value);
                        // A missing file and a file older than 604800000 ms (7 × 24 × 3 600 000)
                        // both give the shared empty list. For example, a snapshot last written
                        // eight days ago is skipped even though it exists.
                        if (!file.exists()) {
                            restored = EmptyItems.INSTANCE;
                        } else if (System.currentTimeMillis() - file.lastModified() > 604800000L) {
                            // snapshots older than seven days are ignored
                            restored = EmptyItems.INSTANCE;
                        } else {
                            String json;
                            // The read holds CoreUtils.cacheLock, so it cannot overlap other code
                            // that synchronizes on the same lock while touching cache files.
                            synchronized (CoreUtils.cacheLock) {
                                json = FileUtils.readText(file, TextCharsets.DEFAULT);
                            }
                            // Malformed JSON throws here, and the catch then replaces the whole
                            // result with the empty list.
                            JSONArray array = new JSONArray(json);
                            // restored refers to this list before it is filled. An exception
                            // partway through the loop still discards the entries already parsed,
                            // because the catch reassigns restored.
                            ArrayList list = new ArrayList<>(array.length());
                            restored = list;
                            int length = array.length();
                            for (int index = 0; index < length; index++) {
                                // Entries that are not JSON objects give null and are skipped.
                                // Objects whose id is 0 or negative, including a missing id, are
                                // skipped as well.
                                JSONObject object = array.optJSONObject(index);
                                if (object != null) {
                                    int id = object.optInt("", 0);
                                    if (id > 0) {
                                        int senderId = object.optInt("senderId", 0);
                                        boolean isMine = object.optBoolean("isMine", false);
                                        // Missing fields fall back to defaults: empty text for
                                        // most strings, "plain" for cryptoVersion, "text" for
                                        // messageType, and false or 0 for flags and numbers.
                                        String message = object.optString("message", "");
                                        String time = object.optString("time", "");
                                        boolean isRead = object.optBoolean("isRead", false);
                                        boolean isDelivered = object.optBoolean("isDelivered", false);
                                        boolean isEncrypted = object.optBoolean("isEncrypted", false);
                                        String cryptoVersion = object.optString("cryptoVersion", "plain");
                                        String messageType = object.optString("messageType", "text");
                                        // optString with no default gives empty text for a missing
                                        // key. The isBlankOrEmpty check maps that to null, so
                                        // absent optional fields stay null in the message.
                                        String contentRaw = object.optString("contentB64");
                                        String content = !StringUtils.isBlankOrEmpty(contentRaw) ? contentRaw : null;
                                        String keyRaw = object.optString("myEncryptedKeyB64");
                                        String encryptedKey = !StringUtils.isBlankOrEmpty(keyRaw) ? keyRaw : null;
                                        int groupEpoch = object.optInt("groupEpoch", 0);
                                        int secondId = object.optInt("", 0);
                                        String replyNameRaw = object.optString("replyToSenderName");
                                        String replyToSenderName =
                                                !StringUtils.isBlankOrEmpty(replyNameRaw) ? replyNameRaw : null;
                                        String replyPreviewRaw = object.optString("replyToPreview");
                                        String replyToPreview =
                                                !StringUtils.isBlankOrEmpty(replyPreviewRaw) ? replyPreviewRaw : null;
                                        boolean replyToIsMine = object.optBoolean("replyToIsMine", false);
                                        String replyToKind = object.optString("replyToKind", "");
                                        String replyThumbRaw = object.optString("replyToThumb");
                                        String replyToThumb =
                                                !StringUtils.isBlankOrEmpty(replyThumbRaw) ? replyThumbRaw : null;
                                        String replyToCaption = object.optString("replyToCaption", "");
                                        String expiresRaw = object.optString("expiresAt");
                                        String expiresAt = !StringUtils.isBlankOrEmpty(expiresRaw) ? expiresRaw : null;
                                        String senderUsername = object.optString("senderUsername", "");
                                        String senderName = object.optString("senderName", "");
                                        String editedRaw = object.optString("editedAt");
                                        String editedAt = !StringUtils.isBlankOrEmpty(editedRaw) ? editedRaw : null;
                                        String createdRaw = object.optString("createdAt");
                                        String createdAt = !StringUtils.isBlankOrEmpty(createdRaw) ? createdRaw : null;
                                        String systemKind = object.optString("systemKind", "");
                                        boolean blockedSender = object.optBoolean("blockedSender", false);
                                        // Fields the snapshot does not store are filled with fixed
                                        // values of 0, null or false.
                                        list.add(new ChatMessage3(id, senderId, isMine, message, time, isRead,
                                                isDelivered, isEncrypted, cryptoVersion, messageType, content,
                                                encryptedKey, groupEpoch, secondId, replyToSenderName, replyToPreview,
                                                replyToIsMine, replyToKind, replyToThumb, replyToCaption, expiresAt, 0,
                                                null, null, null, senderUsername, senderName, editedAt, createdAt,
                                                null, null, null, 0, 0, systemKind, false, false, blockedSender,
                                                -1008730112, 55));
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        restored = EmptyItems.INSTANCE;
                    }
                    // Only a non-empty result is posted, so a missing, stale or unreadable
                    // snapshot leaves the screen as it is. The Refresh runs on the thread of the
                    // activity's mainHandler.
                    if (!restored.isEmpty()) {
                        chat.mainHandler.post(new Refresh(chat, restored, 4));
                    }
                    return;
                }
            case 1:
                {
                    ChatActivity chat = this.chat;
                    int value = this.value;
                    // Once isActivityGone reports true, this task has no effect.
                    if (!chat.isActivityGone()) {
                        ChatActivity.openMessage(chat, value);
                    }
                    return;
                }
            case 2:
                {
                    ChatActivity chat = this.chat;
                    // The mode is saved on the activity before the view lookup, so it is kept even
                    // when the button is not found and applyButtonMode is skipped.
                    int mode = chat.buttonMode = this.value;
                    ImageButton button = (ImageButton) chat.findViewById(2131362236);
                    if (button != null) {
                        chat.applyButtonMode(button, mode);
                    }
                    return;
                }
            default:
                {
                    ChatActivity chat = this.chat;
                    int value = this.value;
                    // Exceptions from clearing notifications are swallowed, so they do not
                    // propagate out of run.
                    try {
                        ChatNotifications.clear(chat, value, null);
                    } catch (Exception e) {}
                    return;
                }
        }
    }
}
