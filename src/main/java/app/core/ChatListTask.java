package app.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import me.velrator.friendstime.ChatActivity;

/**
 * Applies a loaded list to the chat screen on the main thread. The kind says what the list holds:
 * 0 reloaded rows (edits, reactions) that replace the shown ones; 1 and 6 rows fetched by id
 * (quoted or pinned messages) that are inserted by time when not shown yet; 2 the call history,
 * shown as call rows of this direct chat; 3 the cached sealed messages of the peer; 7 and 8 the
 * read receipts of the group.
 */
public final class ChatListTask implements Runnable {
    public final ChatActivity activity;
    public final List list;
    public final int kind;

    public ChatListTask(ChatActivity activity, List list, int kind) {
        this.activity = activity;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ChatActivity chat = this.activity;
        if (chat.isActivityGone()) {
            return;
        }
        switch (this.kind) {
            case 0:
                replaceRows(chat, this.list);
                return;
            case 2:
                showCalls(chat, this.list);
                return;
            case 3:
                chat.mergeMessages(this.list, false);
                return;
            case 7:
            case 8:
                chat.setReadReceipts(this.list);
                chat.updateReadStatus();
                return;
            default:
                // The fetch by id started with isLoadingMore set; it ends here.
                chat.setLoadingMore(false);
                insertMissing(chat, this.list);
                return;
        }
    }

    /** Each loaded row takes the place of the shown row with its id; rows not shown are ignored. */
    private static void replaceRows(ChatActivity chat, List loaded) {
        ArrayList<ChatMessage3> messages = chat.messages;
        for (Object o : loaded) {
            ChatMessage3 row = (ChatMessage3) o;
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).id == row.id) {
                    messages.set(i, row);
                    chat.adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /** Rows whose id is not shown yet are inserted by time; the list is then rebound once. */
    private static void insertMissing(ChatActivity chat, List loaded) {
        HashSet<Integer> shown = new HashSet<>();
        for (ChatMessage3 m : chat.messages) {
            shown.add(m.id);
        }
        boolean added = false;
        for (Object o : loaded) {
            ChatMessage3 row = (ChatMessage3) o;
            if (shown.add(row.id)) {
                chat.insertMessageSorted(row);
                added = true;
            }
        }
        if (added) {
            chat.adapter.notifyDataSetChanged();
            chat.updateEmptyState();
        }
    }

    /**
     * The calls with the peer of this direct chat become call rows (messageType "call") under the
     * negated call id, placed by their start time; a row already shown is replaced.
     */
    private static void showCalls(ChatActivity chat, List calls) {
        if (chat.groupId > 0 || chat.userId <= 0) {
            return;
        }
        ArrayList<ChatMessage3> messages = chat.messages;
        boolean changed = false;
        for (Object o : calls) {
            CallHistoryEntry call = (CallHistoryEntry) o;
            if (call.peerId != chat.userId || call.callId <= 0) {
                continue;
            }
            String started = call.startedAt;
            // started_at is "yyyy-MM-dd HH:mm:ss"; the row's time is its HH:mm part.
            String time = started != null && started.length() >= 16 ? started.substring(11, 16) : started;
            boolean outgoing = "outgoing".equals(call.direction);
            ChatMessage3 row = new ChatMessage3(-call.callId, outgoing ? chat.session.getUserId() : call.peerId, outgoing, "", time, false, false, false, "plain", "call", null, null, 0, 0,
                    null, null, false, "", null, "", null, 0, null, null, null, "", "", null, started,
                    call.callType, call.direction, call.status, call.durationSeconds, call.callId, "", false, false, false);
            int index = -1;
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).id == row.id) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                messages.set(index, row);
            } else {
                chat.insertMessageSorted(row);
            }
            changed = true;
        }
        if (changed) {
            chat.adapter.notifyDataSetChanged();
            chat.updateEmptyState();
        }
    }
}
