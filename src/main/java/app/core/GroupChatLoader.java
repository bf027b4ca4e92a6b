/*
 * Applies the result of a group chat request to the chat activity: either the first page load
 * (kind 0) or a poll for newer messages (kind 1). Each loader carries the request sequence number
 * it was issued with and drops its result if the activity's requestSeq has moved on, so only the
 * newest request updates the screen. A null page means failure and goes to the activity's error
 * handler. Otherwise the page's messages, ids, poll interval and send permissions are copied into
 * the activity and its adapter, and the next poll is scheduled.
 */
package app.core;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;

import me.velrator.friendstime.GroupPlainChatActivity;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GroupChatLoader implements Action {

    /**
     * Sequence number compared with the activity's requestSeq to discard stale results.
     */
    public final int seq;

    public final GroupPlainChatActivity activity;

    /**
     * The code and the message below are used only when page is null.
     */
    public final int errorCode;

    public final ChatPageState page;

    public final String errorMessage;
    /**
     * 0 for the initial load and 1 for a poll, set by whichever constructor ran.
     */
    public final int kind;

    /** Initial load of the chat page. */
    public GroupChatLoader(int i, GroupPlainChatActivity groupPlainChatActivity, ChatPageState chatPageState, int i2, String str) {
        this.kind = 0;
        this.seq = i;
        this.activity = groupPlainChatActivity;
        this.page = chatPageState;
        this.errorCode = i2;
        this.errorMessage = str;
    }

    /** Poll for newer messages. */
    public GroupChatLoader(GroupPlainChatActivity groupPlainChatActivity, int i, ChatPageState chatPageState, int i2, String str) {
        this.kind = 1;
        this.activity = groupPlainChatActivity;
        this.seq = i;
        this.page = chatPageState;
        this.errorCode = i2;
        this.errorMessage = str;
    }

    @Override
    public final Object invoke() {
        long i;
        int i2 = this.kind;
        Unit unit = Unit.INSTANCE;
        GroupPlainChatActivity groupPlainChatActivity = this.activity;
        String str = this.errorMessage;
        int i3 = this.errorCode;
        ChatPageState chatPageState = this.page;
        int i4 = this.seq;
        switch (i2) {
            case 0:
                // A newer request has been issued, so this result is dropped without touching the
                // screen.
                if (i4 != groupPlainChatActivity.requestSeq) {
                    return unit;
                }
                if (chatPageState == null) {
                    groupPlainChatActivity.handleError(i3, str, true);
                } else {
                    // An unavailable page shows a fixed state message and disables input instead
                    // of listing messages.
                    if (chatPageState.available) {
                        groupPlainChatActivity.restricted = true;
                        groupPlainChatActivity.errorCount = 0;
                        groupPlainChatActivity.retryDelay = chatPageState.pollMs;
                        groupPlainChatActivity.lastMessageId = chatPageState.lastId;
                        groupPlainChatActivity.oldestMessageId = chatPageState.oldestId;
                        boolean z = chatPageState.hasMore;
                        groupPlainChatActivity.hasMore = z;
                        GroupChatAdapter groupChatAdapter = groupPlainChatActivity.adapter;
                        ArrayList arrayList = chatPageState.messages;
                        // The first load replaces the adapter's items rather than appending to
                        // them.
                        groupChatAdapter.items.clear();
                        // Drop duplicate message ids, keeping the first occurrence.
                        HashSet hashSet = new HashSet();
                        ArrayList arrayList2 = new ArrayList();
                        for (Object obj : arrayList) {
                            if (hashSet.add(((ChatMessage2) obj).id)) {
                                arrayList2.add(obj);
                            }
                        }
                        // Deduplication runs before sorting, so when two messages share an id, the
                        // one earlier in the page's list is kept whatever the sort order.
                        groupChatAdapter.items.addAll(CollectionsKt.sortedWith(arrayList2, new SortComparator3(5)));
                        // The header flag follows hasMore, so it shows only while older messages
                        // remain.
                        groupChatAdapter.hasHeader = z;
                        groupChatAdapter.notifyDataSetChanged();
                        groupPlainChatActivity.updateInputState(chatPageState.sendBlock, chatPageState.canSend);
                        groupPlainChatActivity.refreshState();
                        groupPlainChatActivity.scrollToBottom();
                        // Polling starts here only while the activity is resumed.
                        if (groupPlainChatActivity.resumed) {
                            groupPlainChatActivity.schedulePoll(groupPlainChatActivity.retryDelay);
                        }
                    } else {
                        GroupPlainChatActivity.showState(groupPlainChatActivity, groupPlainChatActivity.getString(2131954349), 3);
                        groupPlainChatActivity.updateInputState(null, false);
                    }
                }
                return unit;
            default:
                // Cleared before the staleness check, so even a dropped poll frees the flag for
                // the next one.
                groupPlainChatActivity.pollPending = false;
                if (i4 != groupPlainChatActivity.requestSeq) {
                    return unit;
                }
                if (chatPageState == null) {
                    groupPlainChatActivity.handleError(i3, str, false);
                } else {
                    ArrayList arrayList3 = chatPageState.messages;
                    groupPlainChatActivity.errorCount = 0;
                    groupPlainChatActivity.retryDelay = chatPageState.pollMs;
                    int i5 = chatPageState.lastId;
                    // lastMessageId only moves forward; a page with a lower last id cannot rewind
                    // it.
                    if (i5 > groupPlainChatActivity.lastMessageId) {
                        groupPlainChatActivity.lastMessageId = i5;
                    }
                    groupPlainChatActivity.updateInputState(chatPageState.sendBlock, chatPageState.canSend);
                    // With no new messages the list and scroll position stay as they are, but the
                    // next poll is still scheduled below.
                    if (!arrayList3.isEmpty()) {
                        // Read before the messages are added, since adding them changes what
                        // counts as the bottom.
                        boolean zIsAtBottom = groupPlainChatActivity.isAtBottom();
                        // True when every new message is the user's own.
                        boolean allOwn = true;
                        for (Object obj : arrayList3) {
                            if (!((ChatMessage2) obj).isOwn) {
                                allOwn = false;
                                break;
                            }
                        }
                        groupPlainChatActivity.adapter.addMessages(arrayList3, null);
                        groupPlainChatActivity.refreshState();
                        // The list jumps to the bottom when the user was already there or every
                        // new message is their own. Otherwise it stays put and the jump button
                        // appears; for example, when scrolled up and one message from someone else
                        // arrives, the button shows.
                        if (!zIsAtBottom && !allOwn) {
                            View viewJumpToBottom = groupPlainChatActivity.jumpButton;
                            if (viewJumpToBottom == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("jump");
                                throw null;
                            }
                            viewJumpToBottom.setVisibility(View.VISIBLE);
                        } else {
                            groupPlainChatActivity.scrollToBottom();
                        }
                    }
                    // While more messages are pending, the next poll comes after 300 instead of
                    // the page interval: with pollMs 5000, hasMore true gives 300 and false gives
                    // 5000.
                    if (chatPageState.hasMore) {
                        i = 300L;
                    } else {
                        i = groupPlainChatActivity.retryDelay;
                    }
                    groupPlainChatActivity.schedulePoll(i);
                }
                return unit;
        }
    }
}
