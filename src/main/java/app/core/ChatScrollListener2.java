/*
 * Drives message paging and the scroll-to-bottom button of ChatActivity from RecyclerView scroll
 * events. Scrolling up near the top asks the activity for older messages. Scrolling down near the
 * end, when the activity has a cacheSource, fetches newer messages over HTTP. Every scroll also
 * updates isAutoScroll and either shows the button or clears the unread count. The listener reads
 * and writes the activity's fields directly, so the isLoadingOlder and polling flags it checks are
 * shared with the activity's loading code.
 */
package app.core;

import ft.Callback2;

import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;


import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SafeLinearLayoutManager;
import kotlin.jvm.internal.Intrinsics;

public final class ChatScrollListener2 extends RecyclerView.OnScrollListener {
    public final ChatActivity activity;
    public final SafeLinearLayoutManager layoutManager;

    public ChatScrollListener2(ChatActivity chatActivity, SafeLinearLayoutManager safeLinearLayoutManager) {
        super();
        this.activity = chatActivity;
        this.layoutManager = safeLinearLayoutManager;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        recyclerView.getClass();
        // State 0 is SCROLL_STATE_IDLE, so read marks are updated only once scrolling stops.
        if (newState == 0) {
            ChatActivity chatActivity = this.activity;
            int q = ChatActivity.NONE;
            chatActivity.markVisibleMessagesRead();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ChatActivity chatActivity = this.activity;
        ArrayList messageList = chatActivity.messages;
        recyclerView.getClass();
        SafeLinearLayoutManager layoutManager = this.layoutManager;
        if (dy < 0) {
            boolean loadingOlder = chatActivity.isLoadingOlder;
            boolean hasOlder = chatActivity.hasMore;
            // Integer.MAX_VALUE means no oldest id is known, so there is nothing to page back
            // from.
            boolean hasOldestId = chatActivity.oldestId != Integer.MAX_VALUE;
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            boolean canScrollUp = recyclerView.canScrollVertically(-1);
            long now = SystemClock.elapsedRealtime();
            // elapsedRealtime is monotonic, so the olderLoadTime throttle is unaffected by
            // wall-clock changes.
            long allowedAt = chatActivity.olderLoadTime;
            // Load older messages near the top, or once the list cannot scroll further up
            if (!loadingOlder && hasOlder && hasOldestId && now >= allowedAt
                    && (dy < 0 && firstPosition >= 0 && firstPosition < 3 || !canScrollUp)) {
                chatActivity.loadOlderMessages();
            }
        }
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // Newer messages load when one of the last three rows is visible. With 40 messages,
        // lastPosition 37 or higher qualifies.
        if (dy > 0 && chatActivity.hasMore2 && !chatActivity.polling && lastPosition != -1 && lastPosition >= messageList.size() - 3
                && !chatActivity.polling && chatActivity.hasMore2) {
            SelectionState source = chatActivity.cacheSource;
            if (source != null) {
                // Set before the request is queued, so scroll events that arrive while it stays
                // true start no second request.
                chatActivity.polling = true;
                MessageApi client = chatActivity.client;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                int peerUserId = chatActivity.userId;
                int groupId = chatActivity.groupId;
                // A negative groupId becomes 0, which then selects the with_user query instead of
                // group_id.
                if (groupId < 0) {
                    groupId = 0;
                }
                int afterId = chatActivity.newestId;
                CallbackDispatcher14 callback = new CallbackDispatcher14(chatActivity, source, 17);
                // groupId > 0 queries the group, otherwise the peer user. The request fetches up
                // to 50 messages after newestId.
                HttpClients.enqueueRequest(HttpClient.buildGetRequest(StringSteps.joinWithInt(afterId,
                        "https://social.example/ajax/api_messages.php?action=messages&",
                        groupId > 0 ? StringSteps.prefixed(groupId, "group_id=") : StringSteps.prefixed(peerUserId, "with_user="),
                        "&after_id=", "&limit=50"), client.authToken),
                        new JsonCallback2(new Callback2(callback, client, 26)));
            }
        }
        // No visible row (-1) does nothing here. A null cacheSource uses the at-bottom test. A
        // present cacheSource goes to the else branch.
        if (lastPosition == -1 || chatActivity.cacheSource == null) {
            if (lastPosition != -1) {
                // Two rows from the end counts as the bottom. With 20 messages, lastPosition 18 or
                // 19 enables auto-scroll and clears unread. Lower positions show the button when
                // there are more than 4 messages and it is not already visible (0 is
                // View.VISIBLE).
                boolean atEnd = lastPosition >= messageList.size() - 2;
                chatActivity.isAutoScroll = atEnd;
                if (!atEnd) {
                    if (messageList.size() > 4 && (activity.findViewById(R.id.btn_scroll_to_bottom) == null || ((TextView) activity.findViewById(R.id.btn_scroll_to_bottom)).getVisibility() != 0)) {
                        chatActivity.showScrollToBottomButton();
                    }
                } else {
                    chatActivity.unreadCount = 0;
                    chatActivity.hideStatusBanner();
                }
            }
        } else {
            // With a cacheSource the list is never treated as at the bottom, and the button is
            // shown unless it is already visible.
            boolean b3 = false;
            chatActivity.isAutoScroll = false;
            if (activity.findViewById(R.id.btn_scroll_to_bottom) == null || ((TextView) activity.findViewById(R.id.btn_scroll_to_bottom)).getVisibility() != 0) {
                b3 = true;
            }
            if (b3) {
                chatActivity.showScrollToBottomButton();
            }

        }
    }
}
