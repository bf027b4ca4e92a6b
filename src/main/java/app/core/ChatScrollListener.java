/*
 * Starts loading older chat messages when a scroll event arrives while a non-empty list sits at
 * its top. It reads the ChatActivity's loading, auto-scroll, unread and timing state and calls
 * loadOlderMessages only when every check passes.
 */
package app.core;

import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.SafeLinearLayoutManager;

public final class ChatScrollListener extends RecyclerView.OnScrollListener {
    public final ChatActivity activity;
    public final SafeLinearLayoutManager layoutManager;

    public ChatScrollListener(ChatActivity chatActivity, SafeLinearLayoutManager safeLinearLayoutManager) {
        this.activity = chatActivity;
        this.layoutManager = safeLinearLayoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != 2) {
            ChatActivity chatActivity = this.activity;
            // canScrollVertically(-1) is false only when the list cannot move further up, which
            // means it is at the top.
            if (chatActivity.messages.isEmpty() || recyclerView.canScrollVertically(-1)) {
                return;
            }
            boolean z = chatActivity.isLoading2;
            boolean z2 = chatActivity.autoScroll;
            int firstUnreadId = chatActivity.firstUnreadId;
            // A firstUnreadId of Integer.MAX_VALUE leaves this flag at 0, which blocks loading.
            int z3 = (firstUnreadId == Integer.MAX_VALUE ? 0 : 1);
            this.layoutManager.findFirstVisibleItemPosition();
            long jElapsedRealtime = SystemClock.elapsedRealtime();

            long jCurrentTime = chatActivity.lastMessageTime;
            // Loading goes ahead only when no load is running, autoScroll is set, an unread id
            // exists and elapsed realtime has reached lastMessageTime.
            if (z || !z2 || z3 == 0 || jElapsedRealtime < jCurrentTime) {
                return;
            }
            chatActivity.loadOlderMessages();
        }
    }
}
