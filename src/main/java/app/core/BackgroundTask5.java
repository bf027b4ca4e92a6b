/*
 * Runnable that carries one of four deferred jobs, chosen by the variant its constructor sets, and
 * keeps each job's inputs in the same eight generic fields. Variant 0 applies the outcome of a
 * chat send to the chat screen or, if that screen is gone, keeps the unsent text. Variant 1 counts
 * one result in a sequential run and starts the next item. Variant 2 rebuilds a group's member
 * list. The default variant performs one HTTP self-test check and reports it. run reads the fields
 * back with casts that match the variant.
 */
package app.core;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FriendsFragment;
import ft.ParserConfig;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.SelfTestActivity;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundTask5 implements Runnable {
    /**
     * Each variant gives these eight fields its own meaning. A field must hold the type that its
     * variant's branch in run casts it to, or run throws ClassCastException.
     */
    public final Object extra;
    public final boolean flag;
    public final Object owner;
    public final Serializable key;
    public final Object arg;
    public final int variant;
    public final int id;
    public final Object data;

    /**
     * Variant 3, the default branch. key is the path appended to the base address and arg is the
     * request payload. data is the result tag and flag is passed on to the status report. id is
     * the run generation and extra is the latch.
     */
    public BackgroundTask5(int generation, SelfTestActivity selfTestActivity, String path, String payload, String tag, boolean strict, CountDownLatch countDownLatch) {
        this.variant = 3;
        this.id = generation;
        this.owner = selfTestActivity;
        this.key = path;
        this.arg = payload;
        this.data = tag;
        this.flag = strict;
        this.extra = countDownLatch;
    }

    /**
     * Variant 1. owner and key are the shared success and failure counters, and id is the index of
     * the item just handled. arg, data and extra are the item list, the fragment and the handler,
     * all passed on to runNext.
     */
    public BackgroundTask5(boolean succeeded, SerializableInt successCount, SerializableInt failureCount, int startMs, List items, FriendsFragment scheduleFragment, Handler mainHandler) {
        this.variant = 1;
        this.flag = succeeded;
        this.owner = successCount;
        this.key = failureCount;
        this.id = startMs;
        this.arg = items;
        this.data = scheduleFragment;
        this.extra = mainHandler;
    }

    /**
     * Variant 2. key is passed to addLoadMoreButton as the member query and id as the offset.
     */
    public BackgroundTask5(GroupDetailActivity groupDetailActivity, LinearLayout commentsList, ArrayList members, boolean canAdd, String myCid, int activeGroupId, TaggedHolder editorHolder) {
        // Variant 2. owner is the activity and arg is the container that is cleared and refilled.
        // data is the raw member list, flag decides whether a load-more button is added, and extra
        // is handed to each member's binder.
        this.variant = 2;
        this.owner = groupDetailActivity;
        this.arg = commentsList;
        this.data = members;
        this.flag = canAdd;
        this.key = myCid;
        this.id = activeGroupId;
        this.extra = editorHolder;
    }

    /**
     * Variant 0. An id above zero means the send succeeded. key is the message text matched
     * against pending entries, arg is the error reason, and data is restored as the conversation
     * title. extra is the message copied into the list on success.
     */
    public BackgroundTask5(ChatActivity chatActivity, int clientMessageId, String senderCid, boolean historyRestore, ChatMessage3 current, String text, String mimeType) {
        this.variant = 0;
        this.owner = chatActivity;
        this.id = clientMessageId;
        this.key = senderCid;
        this.flag = historyRestore;
        this.extra = current;
        this.arg = text;
        this.data = mimeType;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0: {
                ChatActivity activity = (ChatActivity) this.owner;
                int messageId = this.id;
                String serverMessageId = (String) this.key;
                boolean historyRestore = this.flag;
                ChatMessage3 current = (ChatMessage3) this.extra;
                String error = (String) this.arg;
                String title = (String) this.data;
                int none = ChatActivity.NONE;
                final ChatDefaults chatDefaults = ChatDefaults.INSTANCE;
                // While the chat screen is alive, the outcome is shown in its list and input
                // field. Otherwise only a failed send has any effect, handled at the end of this
                // branch.
                if (!activity.isActivityGone()) {
                    // The send state is reset first, for success and failure alike.
                    activity.resetSendState();
                    if (messageId > 0) {
                        CallSoundManager.playToneSlot(activity, "gesendet");
                        // Finds the first own message that still has id 0 and the same text, which
                        // is the local placeholder for this send. pendingIndex is -1 when there is
                        // none, and then nothing more happens.
                        Iterator<ChatMessage3> it = activity.messages.iterator();
                        int pendingIndex = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                pendingIndex = -1;
                                break;
                            }
                            ChatMessage3 message = (ChatMessage3) it.next();
                            if (message.id == 0 && Intrinsics.areEqual(message.msg, serverMessageId) && message.mine) break;
                            pendingIndex++;
                        }
                        if (pendingIndex >= 0) {
                            if (historyRestore) {
                                // With historyRestore set, the new id is mapped to the text in
                                // cachedLabels before the list is touched.
                                activity.cachedLabels.put(messageId, serverMessageId);
                            }
                            // add returns true only if the id was not yet in messageIds; then the
                            // placeholder is replaced in place. False means a message with this id
                            // is already listed, so the placeholder is dropped rather than
                            // duplicated.
                            if (activity.messageIds.add(messageId)) {
                                // The replacement is built from the message passed in, not from
                                // the placeholder, and carries the new id.
                                activity.messages.set(pendingIndex, ChatMessage3.copy(current, messageId, null, false, false, null, -2, 127));
                                RecyclerView.Adapter<?> adapter = activity.adapter;
                                if (adapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                adapter.notifyItemChanged(pendingIndex);
                                return;
                            }
                            activity.messages.remove(pendingIndex);
                            RecyclerView.Adapter<?> adapter2 = activity.adapter;
                            if (adapter2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            adapter2.notifyItemRemoved(pendingIndex);
                            // The existing entry is searched for after the removal, so sentIndex
                            // is a position in the shortened list. For example, a placeholder at 3
                            // and an entry at 5 give sentIndex 4.
                            Iterator<ChatMessage3> it2 = activity.messages.iterator();
                            int sentIndex = 0;
                            while (true) {
                                if (!it2.hasNext()) {
                                    sentIndex = -1;
                                    break;
                                }
                                if (((ChatMessage3) it2.next()).id == messageId) break;
                                sentIndex++;
                            }
                            // If no entry with this id is found, no refresh is made.
                            if (sentIndex >= 0) {
                                RecyclerView.Adapter<?> adapter3 = activity.adapter;
                                if (adapter3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                adapter3.notifyItemChanged(sentIndex);
                            }
                            return;
                        }
                        return;
                    }
                    // Failure path. The same placeholder search runs, and the placeholder is
                    // removed. The empty-state view is then refreshed because the list may now be
                    // empty.
                    Iterator<ChatMessage3> it = activity.messages.iterator();
                    int pendingIndex = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            pendingIndex = -1;
                            break;
                        }
                        ChatMessage3 message = (ChatMessage3) it.next();
                        if (message.id == 0 && Intrinsics.areEqual(message.msg, serverMessageId) && message.mine) break;
                        pendingIndex++;
                    }
                    if (pendingIndex >= 0) {
                        activity.messages.remove(pendingIndex);
                        RecyclerView.Adapter<?> adapter = activity.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.notifyItemRemoved(pendingIndex);
                        activity.updateEmptyState();
                    }
                    // The reason is only used in the log. A null or blank error such as "  "
                    // becomes "unbekannt".
                    String reason = null;
                    if (error != null) {
                        if (!StringUtils.isBlank(error)) {
                            reason = error;
                        }
                    }
                    String failReason = reason != null ? reason : "unbekannt";
                    // The trimmed text is matched against the live-location pattern, and group 1,
                    // parsed as a base-10 number, is the share id. No match or a null parse result
                    // gives 0, and only an id above zero counts as a share message.
                    String trim = StringsKt.trim(serverMessageId).toString();
                    RegexMatch match = RegexPattern.find(ParserConfig.livelocPattern, trim);
                    String shareIdText = match != null ? (String) ((RegexGroupList) match.getGroups()).get(1) : null;
                    Integer parsed = shareIdText != null ? NumberParser.parseIntRadix(10, shareIdText) : null;
                    int shareId = parsed != null ? parsed.intValue() : 0;
                    if (shareId > 0) {
                        Context applicationContext = activity.getApplicationContext();
                        ConcurrentHashMap shares = LiveLocationService.shares;
                        // A failed live-location message is not put back into the input. Instead
                        // the share is stopped with reason "user" and a toast is shown.
                        LiveLocationManager.stopShare(shareId, applicationContext, new ChatLocationStarter(0, activity, applicationContext, shareId), "user");
                        AppHelpers2.showChatToast(activity, 2131964221, activity);
                    } else {
                        // Otherwise the text goes back into the input field so it can be resent,
                        // and the title and draft source are remembered with it.
                        activity.conversationTitle = title;
                        activity.draftSource = serverMessageId;
                        AppCompatEditText appCompatEditText = activity.input;
                        if (appCompatEditText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("input");
                            throw null;
                        }
                        Editable typedText = appCompatEditText.getText();
                        String typed;
                        // A null Editable counts as empty input.
                        if (typedText == null || (typed = typedText.toString()) == null) {
                            typed = "";
                        }
                        // Empty or blank input is replaced by the failed text.
                        if (StringUtils.isBlank(typed)) {
                            TextView textView = activity.input;
                            if (textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("input");
                                throw null;
                            }
                            textView.setText(serverMessageId);
                        } else if (!Intrinsics.areEqual(StringsKt.trim(typed).toString(), serverMessageId)) {
                            TextView textView2 = activity.input;
                            if (textView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("input");
                                throw null;
                            }
                            textView2.setText(serverMessageId + "\n" + typed);
                            activity.draftSource = null;
                            activity.conversationTitle = null;
                        }
                        TextInputEditText textInputEditText = activity.input;
                        if (textInputEditText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("input");
                            throw null;
                        }
                        Editable text = textInputEditText.getText();
                        // The cursor moves to the end of whatever the field now holds, or to 0 for
                        // a null Editable.
                        textInputEditText.setSelection(text != null ? text.length() : 0);
                        AppCompatEditText draftField = activity.input;
                        if (draftField == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("input");
                            throw null;
                        }
                        // The draft saved is the field's current content, so it includes any
                        // merged text.
                        Editable draftText = draftField.getText();
                        String draft = "";
                        if (draftText != null) {
                            String value = draftText.toString();
                            if (value != null) {
                                draft = value;
                            }
                        }
                        chatDefaults.saveDraft(activity, activity.chatKey, draft);
                        // The pending media path is read and cleared together, so it is reported
                        // at most once. A non-blank path goes to the error banner; otherwise a
                        // toast is shown.
                        String pendingMedia = activity.pendingMediaPath;
                        activity.pendingMediaPath = null;
                        if (pendingMedia != null && !StringsKt.isBlank(pendingMedia)) {
                            MessageBanner.showError(activity, pendingMedia);
                        } else {
                            AppHelpers2.showChatToast(activity, 2131952891, activity);
                        }
                    }
                    // The warning is logged for share and non-share failures alike, with group,
                    // user and the reason worked out above.
                    Log.w(activity.logTag, AppHelpers2.buildSequence("send fail (group=", activity.groupId, " user=", activity.userId, "): ").append(failReason).toString());
                    return;
                }
                // Screen gone: a success needs no work. On failure, a live-location share is still
                // stopped.
                if (messageId <= 0) {
                    String trim2 = StringsKt.trim(serverMessageId).toString();
                    RegexMatch match2 = RegexPattern.find(ParserConfig.livelocPattern, trim2);
                    String shareIdText2 = match2 != null ? (String) ((RegexGroupList) match2.getGroups()).get(1) : null;
                    Integer parsed2 = shareIdText2 != null ? NumberParser.parseIntRadix(10, shareIdText2) : null;
                    int shareId2 = parsed2 != null ? parsed2.intValue() : 0;
                    if (shareId2 > 0) {
                        Context applicationContext = activity.getApplicationContext();
                        ConcurrentHashMap shares = LiveLocationService.shares;
                        LiveLocationManager.stopShare(shareId2, applicationContext, new ChatLocationStarter(0, activity, applicationContext, shareId2), "user");
                    } else {
                        // Keep the unsent text as draft if none is stored yet.
                        try {
                            // Any exception from loading or saving the draft is swallowed, so this
                            // job cannot fail after the screen is gone.
                            Context applicationContext = activity.getApplicationContext();
                            if (chatDefaults.loadDraft(applicationContext, activity.chatKey).length() == 0) {
                                Context applicationContext2 = activity.getApplicationContext();
                                chatDefaults.saveDraft(applicationContext2, activity.chatKey, serverMessageId);
                            }
                        } catch (Throwable unused) {
                        }
                    }
                }
                return;
            }
            // The two counters are shared by every step of the run. This step adds one to exactly
            // one of them and then calls runNext with the next index; for example, a failed item
            // at index 2 raises failureCount and continues with 3.
            case 1: {
                boolean succeeded = this.flag;
                SerializableInt successCount = (SerializableInt) this.owner;
                SerializableInt failureCount = (SerializableInt) this.key;
                int index = this.id;
                List items = (List) this.arg;
                FriendsFragment friendsFragment = (FriendsFragment) this.data;
                Handler mainHandler = (Handler) this.extra;
                if (succeeded) {
                    successCount.value++;
                } else {
                    failureCount.value++;
                }
                // runNext receives the counters in the order failure, then success, which differs
                // from the constructor's order.
                FriendsFragment.runNext(items, friendsFragment, failureCount, successCount, mainHandler, index + 1);
                return;
            }
            case 2: {
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.owner;
                LinearLayout commentsList = (LinearLayout) this.arg;
                ArrayList members = (ArrayList) this.data;
                boolean canAdd = this.flag;
                String myCid = (String) this.key;
                int activeGroupId = this.id;
                TaggedHolder taggedHolder = (TaggedHolder) this.extra;
                // Nothing is built once the activity is finishing or destroyed.
                if (!groupDetailActivity.isFinishing() && !groupDetailActivity.isDestroyed()) {
                    // The container is cleared first, so each run replaces the previous list
                    // instead of appending to it.
                    commentsList.removeAllViews();
                    // With no members, an empty-state view built from image and string resources
                    // is shown instead of the list.
                    if (members.isEmpty()) {
                        int style = EmptyStateView.DEFAULT_STYLE;
                        FtUtils.showEmptyState(commentsList, 2131231299, groupDetailActivity.getString(2131954656), groupDetailActivity.getString(2131954655), null, null);
                    } else {
                        ViewGroup container = commentsList;
                        NestedScrollView nestedScrollView = new NestedScrollView(groupDetailActivity);
                        // The scroll area fills the width (-1) and is 300 dp tall, converted with
                        // the screen density: 600 px at density 2.0.
                        nestedScrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (groupDetailActivity.getResources().getDisplayMetrics().density * 300.0f)));
                        final LinearLayout linearLayout = new LinearLayout(groupDetailActivity);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        nestedScrollView.addView(linearLayout);
                        GroupBundle groupBundle = groupDetailActivity.groupState;
                        // canManage is true for the roles "owner" and "admin", and isModerator
                        // only for "moderator". A null groupState gives a null role, so both stay
                        // false.
                        boolean isOwner = Intrinsics.areEqual(groupBundle != null ? groupBundle.group.role : null, "owner");
                        boolean canManage = true;
                        if (!isOwner) {
                            GroupBundle groupBundle2 = groupDetailActivity.groupState;
                            if (!Intrinsics.areEqual(groupBundle2 != null ? groupBundle2.group.role : null, "admin")) {
                                canManage = false;
                            }
                        }
                        GroupBundle groupBundle3 = groupDetailActivity.groupState;
                        final boolean isModerator = Intrinsics.areEqual(groupBundle3 != null ? groupBundle3.group.role : null, "moderator");
                        // Duplicates are dropped by member id. The first occurrence wins and order
                        // is kept. The same set goes to addLoadMoreButton with the ids already shown.
                        final HashSet hashSet = new HashSet();
                        // One binder instance adds every member row to the inner layout. It is
                        // also handed to addLoadMoreButton, so rows loaded later are bound the
                        // same way.
                        final MemberCallback groupCommentBinder = new MemberCallback(groupDetailActivity, linearLayout, canManage, isModerator, taggedHolder);
                        final ArrayList uniqueMembers = new ArrayList();
                        Iterator<GroupMember> memberIt = members.iterator();
                        while (memberIt.hasNext()) {
                            GroupMember next = memberIt.next();
                            if (hashSet.add(next.uid)) {
                                uniqueMembers.add(next);
                            }
                        }
                        Iterator<GroupMember> uniqueIt = uniqueMembers.iterator();
                        while (uniqueIt.hasNext()) {
                            groupCommentBinder.invoke(uniqueIt.next());
                        }
                        // With canAdd false, no load-more button is added.
                        if (canAdd) {
                            GroupDetailActivity.addLoadMoreButton(groupDetailActivity, linearLayout, myCid, activeGroupId, hashSet, groupCommentBinder);
                        }
                        // The scroll view is attached to the container only after its rows are
                        // bound.
                        container.addView(nestedScrollView);
                    }
                }
                return;
            }
            // The latch is counted down in finally, so a thread waiting on it is released whether
            // the check ran, threw or was skipped.
            default: {
                CountDownLatch ready = (CountDownLatch) this.extra;
                SelfTestActivity selfTestActivity = (SelfTestActivity) this.owner;
                String tag = (String) this.data;
                int checkCount = SelfTestActivity.CHECK_COUNT;
                try {
                    try {
                        // Results of an outdated run are ignored.
                        if (this.id == selfTestActivity.runGeneration) {
                            // The address is the fixed base with key appended, and arg is sent as
                            // the payload.
                            SelfTestActivity.HttpProbe response = selfTestActivity.request("https://service.example".concat((String) this.key), (String) this.arg);
                            String trim3 = StringsKt.trim(response.body).toString();
                            // The body counts as JSON when, after trimming, it starts with { or [.
                            // For example, " [1]" does and "OK" does not.
                            boolean looksLikeJson = StringsKt.startsWith(trim3, "{", false) || StringsKt.startsWith(trim3, "[", false);
                            // The result is stored under the tag with the generation id, together
                            // with status, latency and a description of the headers.
                            selfTestActivity.setResult(tag, ReadinessReport.httpStatus(response.status, looksLikeJson, this.flag, response.latency, selfTestActivity.describe(response.headers)), this.id);
                        }
                    } catch (Throwable th) {
                        // Any throwable from the request or the report becomes an INFO status for
                        // this tag, using a fixed string resource.
                        LogLevel logLevel = LogLevel.INFO;
                        String string = selfTestActivity.getString(2131963847);
                        selfTestActivity.setStatus(tag, logLevel, string, this.id);
                    }
                } finally {
                    ready.countDown();
                }
                return;
            }
        }
    }
}
