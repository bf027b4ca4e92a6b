/*
 * Dispatches many callbacks of a chat screen through one ValueTransform: the int fixed at
 * construction picks one of cases 0 to 28 or the default, and invoke applies that branch to its
 * single argument. Many branches hand work to the activity's mainHandler as a ChatListTask,
 * TaskRunnable4, ChatBlockRunnable or ChatActionRunnable. Others call ChatActivity directly or
 * return a value: a Boolean check, display text, a moderation warning, a pixel size or a preview
 * Pair2. The branches share the activity's messages list, adapter, recycler, session, client,
 * groupId and userId. A branch that reads recycler, adapter, session or client throws
 * UninitializedPropertyAccessException when that field is not set yet.
 */
package app.core;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.GroupE2EE;
import app.ui.Ids;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChatActionHandler implements ValueTransform {
    /**
     * Selects the branch of invoke; it is final, so each instance handles exactly one kind of
     * callback for its lifetime.
     */
    public final int HttpMethod2;
    /**
     * The chat screen whose fields and methods every branch reads or changes.
     */
    public final ChatActivity dialogCta;

    public ChatActionHandler(ChatActivity chatActivity, int i) {
        this.HttpMethod2 = i;
        this.dialogCta = chatActivity;
    }

    /**
     * Void branches return UnitValue.INSTANCE; branches that unbox obj or call getClass on it
     * throw NullPointerException when obj is null.
     */
    @Override
    public final Object invoke(Object obj) {
        ChatActivity chatActivity = this.dialogCta;
        switch (this.HttpMethod2) {
            case 0: {
                List list = (List) obj;
                // Null and empty lists are dropped here, unlike case 1, which requires a non-null
                // list and posts even an empty one.
                if (list != null && !list.isEmpty()) {
                    chatActivity.mainHandler.post(new ChatListTask(chatActivity, list, 2));
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                List list = (List) obj;
                // getClass on a null list throws NullPointerException here, before anything is
                // posted to the handler.
                list.getClass();
                chatActivity.mainHandler.post(new ChatListTask(chatActivity, list, 3));
                return UnitValue.INSTANCE;
            }
            case 2: {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) obj;
                holder.getClass();
                // Answers whether the bound row may open a message action. For example, view type
                // 1 at position 5 of 10 messages, with id 42 and type "text", gives true. Position
                // -1, which getBindingAdapterPosition returns for an unbound holder, gives false.
                int itemViewType = holder.getItemViewType();
                int position = holder.getBindingAdapterPosition();
                boolean result = false;
                // View types 2, 3 and 4 and call entries are excluded
                if (itemViewType != 3 && itemViewType != 2 && itemViewType != 4 && position >= 0) {
                    ArrayList messages = chatActivity.messages;
                    // The size check keeps get from throwing when the position is not below the
                    // list size; ids of 0 or less are rejected as well.
                    if (position < messages.size() && ((ChatMessage3) messages.get(position)).id > 0
                            && !Intrinsics.areEqual(((ChatMessage3) messages.get(position)).messageType, "call")) {
                        result = true;
                    }
                }
                return result;
            }
            case 3: {
                // getOrNull returns null for an out-of-range index, so stale positions do nothing.
                // The menu is also skipped for ids of 0 or less and once the activity is gone.
                ChatMessage3 message = (ChatMessage3) CollectionsKt.getOrNull(chatActivity.messages, (Integer) obj);
                if (message != null && message.id > 0 && !chatActivity.isActivityGone()) {
                    chatActivity.showMessageMenu(message);
                }
                return UnitValue.INSTANCE;
            }
            case 4: {
                Map map = (Map) obj;
                // Only a non-empty map is posted, as TaskRunnable4 with selector 9.
                if (map != null && !map.isEmpty()) {
                    chatActivity.mainHandler.post(new TaskRunnable4(map, chatActivity, 9));
                }
                return UnitValue.INSTANCE;
            }
            case 5: {
                ChatMessage3 message = (ChatMessage3) obj;
                // Returns the message's display text. Case 6 does the same by list index and
                // yields null when the index is out of range.
                message.getClass();
                return chatActivity.displayText(message);
            }
            case 6: {
                ChatMessage3 message = (ChatMessage3) CollectionsKt.getOrNull(chatActivity.messages, (Integer) obj);
                return message != null ? chatActivity.displayText(message) : null;
            }
            case 7: {
                int position = (Integer) obj;
                RecyclerView recycler = chatActivity.recycler;
                // This check throws UninitializedPropertyAccessException if the recycler has not
                // been set. The same pattern guards adapter, session and client below.
                if (recycler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
                // Any other layout manager gets no scroll, because only LinearLayoutManager offers
                // scrollToPositionWithOffset; 80 is a pixel offset from the start edge.
                LinearLayoutManager manager = layoutManager instanceof LinearLayoutManager
                        ? (LinearLayoutManager) layoutManager : null;
                if (manager != null) {
                    manager.scrollToPositionWithOffset(position, 80);
                }
                return UnitValue.INSTANCE;
            }
            // Cases 8, 9, 14 and 23 feed ChatListTask selectors 1, 0, 8 and 6 and differ only in
            // null handling. Case 8 rejects null, case 9 skips null and empty lists, case 14 skips
            // only null, and case 23 passes the list through unchecked.
            case 8: {
                List list = (List) obj;
                list.getClass();
                chatActivity.mainHandler.post(new ChatListTask(chatActivity, list, 1));
                return UnitValue.INSTANCE;
            }
            case 9: {
                List list = (List) obj;
                if (list != null && !list.isEmpty()) {
                    chatActivity.mainHandler.post(new ChatListTask(chatActivity, list, 0));
                }
                return UnitValue.INSTANCE;
            }
            // Cases 10 and 28 are identical: both return the moderation warning for the given
            // integer.
            case 10:
                return chatActivity.getModerationWarning((Integer) obj);
            case 11:
                ChatActivity.handleItemTap(chatActivity, (Integer) obj);
                return UnitValue.INSTANCE;
            case 12: {
                int id = (Integer) obj;
                // With no draftStore the unpin request is skipped without any feedback.
                ApiService store = chatActivity.draftStore;
                if (store != null) {
                    store.sendPinAction("unpin", id, new ChatActivityAction(1, chatActivity, false));
                }
                return UnitValue.INSTANCE;
            }
            case 13: {
                ChatPinInfo pinInfo = (ChatPinInfo) obj;
                pinInfo.getClass();
                boolean allowed = true;
                // Direct chats, where groupId is 0 or less, always allow. In a group the result is
                // true when draftStore exists with non-empty text and enabled set; otherwise it is
                // true only when pinnedBy equals the session user. Example: group 7, no store and
                // pinnedBy 12 gives true for user 12 and false for user 13.
                if (chatActivity.groupId > 0) {
                    ApiService store = chatActivity.draftStore;
                    if (store == null || store.text.length() <= 0 || !store.enabled) {
                        int authorId = pinInfo.pinnedBy;
                        SessionManager session = chatActivity.session;
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        allowed = authorId == session.getUserId();
                    }
                }
                return allowed;
            }
            case 14: {
                List list = (List) obj;
                if (list != null) {
                    chatActivity.mainHandler.post(new ChatListTask(chatActivity, list, 8));
                }
                return UnitValue.INSTANCE;
            }
            case 15: {
                String url = (String) obj;
                url.getClass();
                // Blank URLs do nothing. Non-privileged users get a toast for a URL that matches
                // ugifPattern but is not in activeUrls. Non-privileged GIF URLs are downloaded on
                // a new Thread through TaskRunnable13. Everything else, including every URL from a
                // privileged user, is sent at once as an image message.
                if (!StringUtils.isBlank(url)) {
                    if (!chatActivity.isPrivileged() && UgifHelper.ugifPattern.matches(url)
                            && !UgifHelper.activeUrls.contains(url)) {
                        AppHelpers2.showChatToast(chatActivity, 2131954546, chatActivity);
                    } else if (!chatActivity.isPrivileged() && UrlUtils.isGifUrl(url)) {
                        ChatActivityCallback2 callback = new ChatActivityCallback2(chatActivity, url, 1);
                        Context applicationContext = chatActivity.getApplicationContext();
                        TaskRunnable13 downloadTask = new TaskRunnable13(url, callback, applicationContext, 20);
                        new Thread(downloadTask).start();
                    } else {
                        ArrayList messages = chatActivity.messages;
                        // The file name is the part after the last '/', cut before any '?' and
                        // capped at 60 characters. A URL without '/' is used whole, and
                        // .../a/cat.gif?x=1 gives cat.gif. A blank result falls back to gif.gif,
                        // and TextHelpers.concat combines "[IMAGE:", the name, ":0]" and the URL.
                        String fileName = StringsKt.take(StringUtils.substringBefore(StringsKt.substringAfterLast(url, '/', url), '?'), 60);
                        String content = TextHelpers.concat("[IMAGE:", StringUtils.isBlank(fileName) ? "gif.gif" : fileName,
                                ":0]", url);
                        SessionManager session = chatActivity.session;
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        int userId = session.getUserId();
                        Locale locale = Locale.GERMANY;
                        // The local time label is formatted as HH:mm with the German locale,
                        // whatever the device locale is.
                        String time = new SimpleDateFormat("HH:mm", locale).format(new Date());
                        time.getClass();
                        ChatMessage3 message = new ChatMessage3(0, userId, true, content, time, false, false, false, null,
                                "image", null, null, 0, 0, null, null, false, null, null, null, null, 0, null, null, null,
                                null, null, null, null, null, null, null, 0, 0, null, false, false, false, -704, 127);
                        chatActivity.prepareOutgoing();
                        // size is read before add, so it equals the new item's index. For example,
                        // 10 messages give index 10 for notifyItemInserted and for the scroll
                        // target.
                        int size = messages.size();
                        messages.add(message);
                        RecyclerView.Adapter adapter = chatActivity.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.notifyItemInserted(size);
                        RecyclerView recycler = chatActivity.recycler;
                        if (recycler == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        recycler.scrollToPosition(messages.size() - 1);
                        chatActivity.afterOutgoing();
                        // The same random clientId goes to both DeferredAction6 and the send call,
                        // along with the content and the local message object.
                        String clientId = Ids.randomId();
                        DeferredAction6 callback = new DeferredAction6(chatActivity, content, false, message, clientId);
                        int groupId = chatActivity.groupId;
                        MessageApi client = chatActivity.client;
                        // Group chats pass 0 where direct chats pass chatActivity.userId, and pass
                        // the groupId where direct chats pass 0.
                        if (groupId > 0) {
                            if (client == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("client");
                                throw null;
                            }
                            MessageApi.sendPlainMessage(client, 0, content, 0, 0, 0, groupId, clientId, callback, 128);
                        } else {
                            if (client == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("client");
                                throw null;
                            }
                            MessageApi.sendPlainMessage(client, chatActivity.userId, content, 0, 0, 0, 0, clientId, callback, 128);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            // Cases 16 and 17 react only to an id that matches the open chat. Case 16 matches the
            // partner's userId in a direct chat and posts ChatActionRunnable 2; case 17 matches
            // the groupId in a group and posts ChatActionRunnable 1.
            case 16: {
                int id = (Integer) obj;
                if (chatActivity.groupId <= 0 && id == chatActivity.userId) {
                    chatActivity.mainHandler.post(new ChatActionRunnable(chatActivity, 2));
                }
                return UnitValue.INSTANCE;
            }
            case 17: {
                int id = (Integer) obj;
                int groupId = chatActivity.groupId;
                if (groupId > 0 && id == groupId) {
                    chatActivity.mainHandler.post(new ChatActionRunnable(chatActivity, 1));
                }
                return UnitValue.INSTANCE;
            }
            case 18: {
                int id = (Integer) obj;
                ArrayList messages = chatActivity.messages;
                int size = messages.size();
                ChatMessage3 found = null;
                // Finds the first message with the given id. The branch returns a Pair2 of preview
                // text and sender, or null when the id is absent or no usable text exists.
                for (int index = 0; index < size; index++) {
                    ChatMessage3 candidate = (ChatMessage3) messages.get(index);
                    if (candidate.id == id) {
                        found = candidate;
                        break;
                    }
                }
                if (found == null) {
                    return null;
                }
                int messageId = found.id;
                String protocol = found.cipherVersion;
                String text;
                // me-e2ee-v1 text comes from the media cache (NetworkClient.lockedLabel). A null text means no preview pair.
                if (Intrinsics.areEqual(protocol, "me-e2ee-v1")) {
                    text = NetworkClient.lockedLabel(messageId, chatActivity);
                    if (text == null) {
                        return null;
                    }
                } else {
                    // An encrypted or v2-pqxdh message is rejected when its cached label is
                    // missing, contains either of the two marker characters, or equals string
                    // resource 2131952743. Plain messages skip this check. In both cases the
                    // returned text comes from displayText, not from the cached label.
                    String decrypted = (String) chatActivity.cachedLabels.get(messageId);
                    // Skip encrypted messages that are not decrypted yet
                    if ((found.encrypted || Intrinsics.areEqual(protocol, "v2-pqxdh")) && (decrypted == null
                            || StringsKt.contains(decrypted, "\u23f3", false)
                            || StringsKt.contains(decrypted, "\ud83d\udd12", false)
                            || decrypted.equals(chatActivity.getString(2131952743)))) {
                        return null;
                    }
                    text = chatActivity.displayText(found);
                }
                String sender = chatActivity.previewSender(found);
                return new Pair2(text, sender);
            }
            case 19: {
                // Unboxing a null Boolean throws before the field changes. The field is set before
                // ChatBlockRunnable is posted with the same value.
                Boolean flag = (Boolean) obj;
                boolean booleanValue = flag;
                chatActivity.e2eeEnabled = flag;
                chatActivity.mainHandler.post(new ChatBlockRunnable(chatActivity, booleanValue));
                return UnitValue.INSTANCE;
            }
            case 20: {
                int id = (Integer) obj;
                // Refreshes the row of the first message with the id; a missing id or a gone
                // activity changes nothing.
                if (!chatActivity.isActivityGone()) {
                    ArrayList messages = chatActivity.messages;
                    int size = messages.size();
                    int position = -1;
                    for (int index = 0; index < size; index++) {
                        if (((ChatMessage3) messages.get(index)).id == id) {
                            position = index;
                            break;
                        }
                    }
                    if (position >= 0) {
                        RecyclerView.Adapter adapter = chatActivity.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.notifyItemChanged(position);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 21:
                chatActivity.scrollToIndex((Integer) obj, false);
                return UnitValue.INSTANCE;
            case 22: {
                String text = (String) obj;
                text.getClass();
                // Retries sending the text at once, then schedules ChatActionRunnable 15 on the
                // main handler 1500 ms later.
                chatActivity.retrySend(0, text);
                chatActivity.mainHandler.postDelayed(new ChatActionRunnable(chatActivity, 15), 1500L);
                return UnitValue.INSTANCE;
            }
            case 23: {
                List list = (List) obj;
                chatActivity.mainHandler.post(new ChatListTask(chatActivity, list, 6));
                return UnitValue.INSTANCE;
            }
            // Case 24 and the default branch behave the same way: true calls refreshMessages,
            // false does nothing, and null throws on unboxing.
            case 24: {
                boolean booleanValue = (Boolean) obj;
                if (booleanValue) {
                    chatActivity.refreshMessages();
                }
                return UnitValue.INSTANCE;
            }
            case 25: {
                String text = (String) obj;
                // Requires non-null text. While the activity is alive, it releases resources, sets
                // result -1 (Activity.RESULT_OK) and finishes.
                text.getClass();
                if (!chatActivity.isActivityGone()) {
                    chatActivity.releaseResources();
                    chatActivity.setResult(-1);
                    chatActivity.finish();
                }
                return UnitValue.INSTANCE;
            }
            case 26: {
                // Converts dp to pixels
                int dp = (Integer) obj;
                // The cast truncates: 10 dp at density 2.625 is 26.25, returned as 26.
                return (int) (dp * chatActivity.getResources().getDisplayMetrics().density);
            }
            case 27: {
                GroupE2EE.Zustand zustand = (GroupE2EE.Zustand) obj;
                if (zustand != null) {
                    // A null state is ignored. The new state is stored before ChatActionRunnable
                    // 18 is posted, so it is already in place when that task runs.
                    chatActivity.e2eeState = zustand;
                    chatActivity.mainHandler.post(new ChatActionRunnable(chatActivity, 18));
                }
                return UnitValue.INSTANCE;
            }
            case 28:
                return chatActivity.getModerationWarning((Integer) obj);
            default: {
                boolean booleanValue = (Boolean) obj;
                if (booleanValue) {
                    chatActivity.refreshMessages();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
