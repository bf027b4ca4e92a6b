/*
 * Routes many chat-screen callbacks through one ValueTransform: kind, fixed at construction,
 * decides what the single argument means and what invoke returns. Most kinds post work to the
 * activity's mainHandler or call an activity method and return VoidValue.INSTANCE; others answer
 * queries with a Boolean, a display string, an Integer pixel size or a Pair of text and author,
 * and return null when nothing fits. The cases read and change the activity's shared messages
 * list, adapter, recycler, session and client, and some throw when one of those properties is
 * still uninitialized. The default case filters socket signals for the open chat.
 */
package app.ui;

import app.core.ChatListTask;
import app.core.ChatBlockRunnable;
import app.core.ApiService;
import app.core.ChatActivityAction;
import app.core.ChatPinInfo;
import app.core.ChatActionRunnable;
import app.core.RegexPattern;
import app.core.TokenUtil;
import app.core.TaskRunnable4;
import app.core.ChatActivityCallback2;
import app.core.DeferredAction6;
import app.core.NetworkClient;
import app.core.TaskRunnable13;
import app.core.TextHelpers;
import app.core.UgifHelper;
import app.core.UrlUtils;

import app.core.SessionStore;import app.core.AppHelpers2;

import app.core.MessageApi;

import android.content.Context;
import android.os.Handler;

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
import me.velrator.friendstime.SignalSocket;
import ft.DialogHelper;
import app.core.Flag;
import app.core.KeyValuePair;
import app.core.ListUtils2;
import app.core.StringUtils;
import app.core.Task;
import app.core.ChatMessage3;
import app.core.ValueTransform;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ChatEventHandler implements ValueTransform {
    public final int kind;
    public final ChatActivity activity;

    public ChatEventHandler(ChatActivity chatActivity, int i) {
        this.kind = i;
        this.activity = chatActivity;
    }

    @Override
    public final Object invoke(Object it) {
        int mode = this.kind;
        int index = -1;
        LinearLayoutManager manager = null;
        Object result = null;
        boolean allowed = true;
        int current = 0;
        ChatActivity activity = this.activity;
        switch (mode) {
            case 0: {
                List messages = (List) it;
                // This null check makes a null list fail here, at the call, rather than later
                // inside the posted ChatListTask.
                messages.getClass();
                activity.mainHandler.post(new ChatListTask(activity, messages, 3));
                return VoidValue.INSTANCE;
            }
            case 1: {
                // Unboxing happens before the field write, so a null argument throws and leaves
                // e2eeEnabled unchanged.
                Boolean locked = (Boolean) it;
                boolean isLocked = locked.booleanValue();
                activity.e2eeEnabled = locked;
                activity.mainHandler.post(new ChatBlockRunnable(activity, isLocked));
                return VoidValue.INSTANCE;
            }
            case 2: {
                Map reactions = (Map) it;
                // A null or empty map posts nothing, while kind 0 posts any non-null list.
                if (reactions != null && !reactions.isEmpty()) {
                    activity.mainHandler.post(new TaskRunnable4(reactions, activity, 9));
                }
                return VoidValue.INSTANCE;
            }
            case 3: {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) it;
                holder.getClass();
                // Returns true only for a row whose view type is not 2, 3 or 4, whose adapter
                // position falls inside messages, and whose message has a positive id and a type
                // other than "call". For example, type 1 at position 5 of 10 with id 42 and type
                // "text" gives true, and position -1 gives false.
                int itemViewType = holder.getItemViewType();
                int position = holder.getBindingAdapterPosition();
                if (itemViewType != 3 && itemViewType != 2 && itemViewType != 4 && position >= 0) {
                    ArrayList list = activity.messages;
                    // The size test runs first, so get never goes out of range when the adapter
                    // position is ahead of the list.
                    if (position >= list.size() || ((ChatMessage3) list.get(position)).id <= 0
                            || Intrinsics.areEqual(((ChatMessage3) list.get(position)).messageType, "call")) {
                        allowed = false;
                    }
                } else {
                    allowed = false;
                }
                return allowed;
            }
            case 4: {
                // The argument is used as an index into messages; getOrNull returns null for a
                // negative or too-large value instead of throwing.
                ChatMessage3 message = (ChatMessage3) CollectionsKt.getOrNull(activity.messages, (Integer) it);
                // An unknown id gives null and nothing happens; the menu is also skipped while
                // the activity is closing.
                if (message != null && message.id > 0 && !activity.isActivityGone()) {
                    activity.showMessageMenu(message);
                }
                return VoidValue.INSTANCE;
            }
            case 5: {
                ChatMessage3 message = (ChatMessage3) it;
                message.getClass();
                return activity.displayText(message);
            }
            case 6: {
                ChatMessage3 message = (ChatMessage3) CollectionsKt.getOrNull(activity.messages, (Integer) it);
                // Returns the display text, or null when the position is outside messages.
                return message != null ? activity.displayText(message) : result;
            }
            case 7: {
                int position = (Integer) it;
                RecyclerView recyclerView = activity.recycler;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                // Only a LinearLayoutManager or a subclass can scroll with an offset, and any
                // other manager leaves the list where it is; 80 is the pixel distance from the
                // list's start edge.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    manager = (LinearLayoutManager) layoutManager;
                }
                if (manager != null) {
                    manager.scrollToPositionWithOffset(position, 80);
                }
                return VoidValue.INSTANCE;
            }
            case 8: {
                List list = (List) it;
                // A null list throws here, whereas kinds 9 and 10 skip null.
                list.getClass();
                activity.mainHandler.post(new ChatListTask(activity, list, 1));
                return VoidValue.INSTANCE;
            }
            case 9: {
                List reactions = (List) it;
                // Empty lists are skipped as well as null.
                if (reactions != null && !reactions.isEmpty()) {
                    activity.mainHandler.post(new ChatListTask(activity, reactions, 0));
                }
                return VoidValue.INSTANCE;
            }
            case 10: {
                List list = (List) it;
                // Only null is skipped; an empty list is still posted.
                if (list == null) {
                } else {
                    activity.mainHandler.post(new ChatListTask(activity, list, 8));
                }
                return VoidValue.INSTANCE;
            }
            case 11: {
                int position = (Integer) it;
                // Same query as kind 27.
                return activity.getModerationWarning(position);
            }
            case 12:
                ChatActivity.handleItemTap(activity, (Integer) it);
                return VoidValue.INSTANCE;
            case 13: {
                int messageId = (Integer) it;
                ApiService moderation = activity.draftStore;
                // Without a draft store the unpin request is dropped silently.
                if (moderation != null) {
                    moderation.sendPinAction("unpin", messageId, new ChatActivityAction(1, activity, false));
                }
                return VoidValue.INSTANCE;
            }
            case 14: {
                ChatPinInfo flag = (ChatPinInfo) it;
                flag.getClass();
                // Returns false only in a group chat where the draft store is missing, has empty
                // text or is disabled, and the pin was made by someone else. For example, groupId
                // 7, no draft store, pinnedBy 12 and own id 5 give false, while pinnedBy 5 gives
                // true. Direct chats always get true.
                if (activity.groupId > 0) {
                    ApiService moderation = activity.draftStore;
                    if (moderation == null || moderation.text.length() <= 0 || !moderation.enabled) {
                        int userId = flag.pinnedBy;
                        SessionStore session = activity.session;
                        // The session is read only on this path, so a missing session throws only
                        // in group chats without an enabled, non-empty draft store.
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        if (userId != session.userId()) {
                            allowed = false;
                        }
                    }
                }
                return allowed;
            }
            case 15: {
                int userId = (Integer) it;
                // Fires only in a direct chat, where groupId is not positive, and only when the id
                // matches the chat partner.
                if (activity.groupId <= 0 && userId == activity.userId) {
                    activity.mainHandler.post(new ChatActionRunnable(activity, 2));
                }
                return VoidValue.INSTANCE;
            }
            case 16: {
                String url = (String) it;
                url.getClass();
                // Blank URLs do nothing; otherwise exactly one path runs: a blocked-URL message, a
                // background download, or sending the URL as an image text message.
                if (!StringUtils.isBlank(url)) {
                    // Privileged users fail both checks and always reach the direct send path.
                    if (!activity.isPrivileged() && UgifHelper.ugifPattern.matches(url) && !UgifHelper.activeUrls.contains(url)) {
                        AppHelpers2.showMessage(activity, 2131954521, activity);
                    } else if (!activity.isPrivileged() && UrlUtils.isGifUrl(url)) {
                        // The GIF is downloaded and sent as an attachment (ChatTypersRunnable kind 20).
                        ChatActivityCallback2 callback = new ChatActivityCallback2(activity, url, 1);
                        Context applicationContext = activity.getApplicationContext();
                        TaskRunnable13 task = new TaskRunnable13(url, callback, applicationContext, 20);
                        // The download runs on a new plain thread, not on mainHandler.
                        new Thread(task).start();
                    } else {
                        ArrayList arrayList2 = activity.messages;
                        String fileName = StringsKt.take(StringUtils.substringBefore(StringsKt.substringAfterLast(url, '/', url), '?'), 60);
                        // The text is built from the "[IMAGE:" marker, the file name, ":0]" and
                        // the full URL, in that order.
                        String param = TextHelpers.concat("[IMAGE:", StringUtils.isBlank(fileName) ? "gif.gif" : fileName,
                                ":0]", url);
                        SessionStore session = activity.session;
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        int userId = session.userId();
                        Locale locale = Locale.GERMANY;
                        // The local time stamp uses the HH:mm pattern in the device's default time
                        // zone.
                        String time = new SimpleDateFormat("HH:mm", locale).format(new Date());
                        time.getClass();

                        ChatMessage3 ownLocal = new ChatMessage3(
                            0, userId, true, param, time,
                            false, false, false, null, "image", null, null, 0, 0, null,
                            null, false, null, null, null, null, 0, null, null,
                            null, null, null, null, null, null, null, null,
                            0, 0, null, false, false, false, -704, 127
                        );

                        // prepareOutgoing and afterOutgoing bracket the list insert, the adapter
                        // notification and the scroll.
                        activity.prepareOutgoing();
                        // The size taken before add is the new row's index; with 12 messages, the
                        // row is inserted and announced at 12, and the list then scrolls to 12.
                        int lastIndex = arrayList2.size();
                        arrayList2.add(ownLocal);
                        RecyclerView.Adapter adapter = activity.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.notifyItemInserted(lastIndex);
                        RecyclerView recyclerView = activity.recycler;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        recyclerView.scrollToPosition(arrayList2.size() - 1);
                        activity.afterOutgoing();

                        String rid = Ids.generate();
                        // The locally built message is already in the list before sending; ack
                        // receives it together with the text and rid.
                        DeferredAction6 ack = new DeferredAction6(activity, param, false, ownLocal, rid);
                        int dm = activity.groupId;
                        MessageApi client = activity.client;
                        // In a group chat, the group id goes in the later id slot and the first id
                        // is 0; in a direct chat, the partner id goes first and the group slot is
                        // 0.
                        if (dm > 0) {
                            if (client == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("client");
                                throw null;
                            }
                            MessageApi.sendPlainMessage(client, 0, param, 0, 0, 0, dm, rid, ack, 128);
                        } else {
                            if (client == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("client");
                                throw null;
                            }
                            MessageApi.sendPlainMessage(client, activity.userId, param, 0, 0, 0, 0, rid, ack, 128);
                        }
                    }
                }
                return VoidValue.INSTANCE;
            }
            case 17: {
                int id = (Integer) it;
                int groupId = activity.groupId;
                // Fires only when a group chat is open and the id is that group's.
                if (groupId > 0 && id == groupId) {
                    activity.mainHandler.post(new ChatActionRunnable(activity, 1));
                }
                return VoidValue.INSTANCE;
            }
            case 18: {
                int messageId = (Integer) it;
                ArrayList list = activity.messages;
                int size = list.size();
                int i = 0;
                Object candidate;
                // The bounds test sits at the top of each pass, so an empty list or a missing id
                // leaves candidate null, and the id test runs only on a fetched element. The first
                // message with a matching id wins.
                do {
                    if (i >= size) {
                        candidate = null;
                        break;
                    }
                    candidate = list.get(i);
                    i++;
                } while (((ChatMessage3) candidate).id != messageId);
                ChatMessage3 msg = (ChatMessage3) candidate;
                if (msg != null) {
                    int id = msg.id;
                    String protocol = msg.cipherVersion;
                    String text;
                    // Messages with this cipher version take their text from
                    // NetworkClient.lockedLabel, and a null label makes the whole lookup return
                    // null.
                    if (Intrinsics.areEqual(protocol, "me-e2ee-v1")) {
                        text = NetworkClient.lockedLabel(id, activity);
                        if (text == null) {
                            return result;
                        }
                    } else {
                        String cached = (String) activity.cachedLabels.get(id);
                        // encrypted messages without a usable plain text are skipped
                        if ((msg.encrypted || Intrinsics.areEqual(protocol, "v2-pqxdh")) && (cached == null
                                || StringsKt.startsWith(cached, "\u23f3", false)
                                || StringsKt.startsWith(cached, "\ud83d\udd12", false)
                                || cached.equals(activity.getString(2131952743)))) {
                            return result;
                        }
                        text = activity.displayText(msg);
                    }
                    String author = activity.previewSender(msg);
                    // The Pair holds the text first and the author name from previewSender second.
                    result = new kotlin.Pair(text, author);
                }
                return result;
            }
            case 19: {
                int messageId = (Integer) it;
                if (!activity.isActivityGone()) {
                    ArrayList list = activity.messages;
                    int size = list.size();
                    int i = 0;
                    // i walks the list while current counts the messages before the match, so
                    // index ends as the match's position. It stays -1 when no message has the id
                    // or the activity is gone.
                    while (i < size) {
                        Object element = list.get(i);
                        i++;
                        if (((ChatMessage3) element).id == messageId) {
                            index = current;
                            break;
                        }
                        current++;
                    }
                    if (index >= 0) {
                        RecyclerView.Adapter adapter = activity.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // Only that one row is rebound; nothing happens when the id is not in the
                        // list.
                        adapter.notifyItemChanged(index);
                    }
                }
                return VoidValue.INSTANCE;
            }
            case 20: {
                int messageId = (Integer) it;
                ChatActivity.jumpToMessage(activity, messageId);
                return VoidValue.INSTANCE;
            }
            case 21: {
                String text = (String) it;
                text.getClass();
                // A null text throws at the check above, before anything is sent or scheduled.
                activity.retrySend(0, text);
                // The follow-up action runs 1.5 seconds after the input has been handled.
                activity.mainHandler.postDelayed(new ChatActionRunnable(activity, 15), 1500L);
                return VoidValue.INSTANCE;
            }
            case 22: {
                List list = (List) it;
                // There is no null or empty check here; the list goes to ChatListTask as given.
                activity.mainHandler.post(new ChatListTask(activity, list, 6));
                return VoidValue.INSTANCE;
            }
            case 23: {
                String text = (String) it;
                text.getClass();
                if (!activity.isActivityGone()) {
                    activity.releaseResources();
                    // -1 is Activity.RESULT_OK, and resources are released before the screen
                    // finishes; the string argument only has to be non-null.
                    activity.setResult(-1);
                    activity.finish();
                }
                return VoidValue.INSTANCE;
            }
            case 24: {
                // A null Boolean throws on unboxing, and false does nothing.
                boolean reload = (Boolean) it;
                if (reload) {
                    activity.refreshMessages();
                }
                return VoidValue.INSTANCE;
            }
            case 25: {
                int dp = (Integer) it;
                // Converts dp to px by truncating, not rounding; at density 2.75, 10 dp gives 27.
                return (int) (dp * activity.getResources().getDisplayMetrics().density);
            }
            case 26: {
                GroupE2EE.Zustand zustand = (GroupE2EE.Zustand) it;
                // A null state leaves the previous e2eeState in place.
                if (zustand != null) {
                    activity.e2eeState = zustand;
                    activity.mainHandler.post(new ChatActionRunnable(activity, 18));
                } else {
                }
                return VoidValue.INSTANCE;
            }
            case 27: {
                int position = (Integer) it;
                return activity.getModerationWarning(position);
            }
            // Behaves exactly like kind 24.
            case 28: {
                boolean reload = (Boolean) it;
                if (reload) {
                    activity.refreshMessages();
                }
                return VoidValue.INSTANCE;
            }
            default: {
                Handler handler = activity.mainHandler;
                SignalSocket.Signal signal = (SignalSocket.Signal) it;
                signal.getClass();
                // Signals are routed by their kind string, and any other kind is ignored; a null
                // signal throws at the check above.
                String kind = signal.getKind();
                switch (kind) {
                    case "typing": {
                        try {
                            SessionStore session = activity.session;
                            if (session != null) {
                                // current holds the own user id here; it stays 0 when there is no
                                // session or reading it fails, and then no sender is filtered out
                                // as own.
                                current = session.userId();
                            }
                        } catch (Throwable e) {
                            // the own id stays 0 if it can't be read
                        }
                        RegexPattern tokenPattern = TokenUtil.TOKEN_PATTERN;
                        // For example, with group 9 open and own id 5, a typing signal from 12
                        // with ref 9 is posted and one from 5 is dropped; in a direct chat with
                        // partner 12, only a signal from 12 with ref 0 passes.
                        int from = signal.getFrom();
                        int ref = signal.getRef();
                        int partnerId = activity.userId;
                        int groupId = activity.groupId;
                        // ignore own typing events; only react to the open group or direct chat
                        if (from > 0 && (current <= 0 || from != current)
                                && (groupId > 0 ? ref == groupId : partnerId > 0 && ref == 0 && from == partnerId)) {
                            handler.post(new TaskRunnable4(activity, signal, 10));
                        }
                        break;
                    }
                    case "liveloc": {
                        // Passes only when the sender is the chat partner and ref is positive.
                        if (signal.getFrom() == activity.userId && signal.getRef() > 0) {
                            handler.post(new SignalRunnable(signal, 0));
                        }
                        break;
                    }
                    case "message": {
                        RegexPattern tokenPattern = TokenUtil.TOKEN_PATTERN;
                        int from = signal.getFrom();
                        int ref = signal.getRef();
                        int partnerId = activity.userId;
                        int groupId = activity.groupId;
                        // Unlike typing, own messages are not filtered out, and in a direct chat a
                        // sender of 0 is accepted as well as the partner.
                        if (groupId > 0 ? ref == groupId : partnerId > 0 && ref == 0 && (from == partnerId || from == 0)) {
                            handler.post(new ChatActionRunnable(activity, 3));
                        }
                        break;
                    }
                    case "liveloc_watch": {
                        // Any sender passes as long as ref is positive.
                        if (signal.getRef() > 0) {
                            handler.post(new SignalRunnable(signal, 1));
                        }
                        break;
                    }
                    default:
                        break;
                }
                return VoidValue.INSTANCE;
            }
        }
    }
}
