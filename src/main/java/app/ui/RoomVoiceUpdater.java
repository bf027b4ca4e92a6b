/*
 * Applies the result of a background fetch to a voice room screen. Mode 0 handles a member poll:
 * items is the member list, or null on failure, and code is the response status. Any other mode
 * handles a chat page, where code is the page number. The branches keep counters on the activity
 * across runs, namely failureCount, missingCount and lastChatId, so each run depends on the ones
 * before it.
 */
package app.ui;

import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.R;
import me.velrator.friendstime.RoomVoiceActivity;
import app.core.ListUtils2;
import app.core.RoomTextMessage;
import app.core.SessionManager;

public final class RoomVoiceUpdater implements Runnable {
    public final int mode;
    public final RoomVoiceActivity activity;
    public final List items;
    public final int code;

    public RoomVoiceUpdater(RoomVoiceActivity roomVoiceActivity, List list, int code, int mode) {
        this.mode = mode;
        this.activity = roomVoiceActivity;
        this.items = list;
        this.code = code;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int code = this.code;
        List list = this.items;
        RoomVoiceActivity roomVoiceActivity = this.activity;
        switch (mode) {
            case 0:
                // A finishing or destroyed screen ignores the result.
                if (roomVoiceActivity.isFinishing() || roomVoiceActivity.isDestroyed()) {
                    return;
                }
                ArrayList members = roomVoiceActivity.members;
                if (list != null) {
                    int previousFailures = roomVoiceActivity.failureCount;
                    // A success resets failureCount; if it had reached 3 or more, the connection
                    // state is updated again, as it was at the third failure.
                    roomVoiceActivity.failureCount = 0;
                    if (previousFailures >= 3) {
                        roomVoiceActivity.updateConnectionState();
                    }
                    // The list is replaced and the adapter notified only when the content differs,
                    // so an identical poll causes no full redraw.
                    if (!list.equals(members)) {
                        members.clear();
                        members.addAll(list);
                        RecyclerView.Adapter adapter = roomVoiceActivity.adapter;
                        if (adapter == null) {
                            Checks.throwUninitialized("adapter");
                            throw null;
                        }
                        adapter.notifyDataSetChanged();
                    }
                    ((TextView) roomVoiceActivity.findViewById(R.id.roomVoiceCount)).setText(roomVoiceActivity.getString(R.string.voice_count, Integer.valueOf(list.size())));
                    // Look for the signed-in user among the room's members.
                    Object obj;
                    Iterator it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        }
                        Object next = it.next();
                        int memberId = ((VoiceMember) next).userId;
                        SessionManager session = roomVoiceActivity.session;
                        if (session == null) {
                            Checks.throwUninitialized("session");
                            throw null;
                        }
                        if (memberId == session.getUserId()) {
                            obj = next;
                            break;
                        }
                    }
                    VoiceMember voiceMember = (VoiceMember) obj;
                    if (voiceMember == null) {
                        // Being absent from the list while joined and signed in counts as a miss.
                        // Two misses in a row, such as two polls without the own entry, make the
                        // screen leave the room; finding the entry resets the count.
                        if (roomVoiceActivity.joined) {
                            SessionManager session = roomVoiceActivity.session;
                            if (session == null) {
                                Checks.throwUninitialized("session");
                                throw null;
                            }
                            if (session.getUserId() > 0) {
                                int misses = roomVoiceActivity.missingCount + 1;
                                roomVoiceActivity.missingCount = misses;
                                if (misses >= 2) {
                                    roomVoiceActivity.leaveRoom();
                                    return;
                                }
                            }
                        }
                    } else {
                        roomVoiceActivity.missingCount = 0;
                    }
                    if (voiceMember != null) {
                        boolean mutedByHost = voiceMember.mutedByHost;
                        // Server mute state is adopted only when no local change is pending and
                        // the last local change is more than 5000 ms old; muted is true if either
                        // the user or the host muted.
                        if (!roomVoiceActivity.pendingMuteChange && SystemClock.elapsedRealtime() - roomVoiceActivity.lastMuteChangeAt > 5000) {
                            boolean muted = voiceMember.muted || mutedByHost;
                            if (roomVoiceActivity.muted != muted || roomVoiceActivity.mutedByHost != mutedByHost) {
                                roomVoiceActivity.muted = muted;
                                roomVoiceActivity.mutedByHost = mutedByHost;
                                roomVoiceActivity.updateMicUi();
                            }
                            roomVoiceActivity.refreshControls();
                        }
                    }
                    return;
                } else if (code == 403 || code == 404) {
                    int misses = roomVoiceActivity.missingCount + 1;
                    roomVoiceActivity.missingCount = misses;
                    if (misses >= 2) {
                        roomVoiceActivity.leaveRoom();
                        return;
                    }
                    return;
                } else {
                    int failures = roomVoiceActivity.failureCount + 1;
                    roomVoiceActivity.failureCount = failures;
                    // Other failures update the connection state only when the count reaches
                    // exactly 3, not on each later failure.
                    if (failures == 3) {
                        roomVoiceActivity.updateConnectionState();
                        return;
                    }
                    return;
                }
            default:
                // chatLoading is cleared before any early return, so it is reset even when the
                // screen is closing or the fetch failed.
                roomVoiceActivity.chatLoading = false;
                ArrayList messages = roomVoiceActivity.chatMessages;
                if (roomVoiceActivity.isFinishing() || roomVoiceActivity.isDestroyed() || list == null) {
                    return;
                }
                RecyclerView recyclerView = (RecyclerView) roomVoiceActivity.findViewById(R.id.roomVoiceChatList);
                ArrayList newMessages = new ArrayList();
                Iterator messageIterator = list.iterator();
                while (messageIterator.hasNext()) {
                    Object message = messageIterator.next();
                    // Only messages with an id above lastChatId are kept, so a page that overlaps
                    // earlier ones adds no duplicates.
                    if (((RoomTextMessage) message).messageId > roomVoiceActivity.lastChatId) {
                        newMessages.add(message);
                    }
                }
                if (!newMessages.isEmpty()) {
                    // Measured before inserting: the view jumps to new messages only if the list
                    // was empty or already scrolled to the end.
                    boolean atBottom = messages.isEmpty() || !recyclerView.canScrollVertically(1);
                    int size = messages.size();
                    messages.addAll(newMessages);
                    // lastChatId takes the id of the last stored message after the append.
                    roomVoiceActivity.lastChatId = ((RoomTextMessage) ListUtils2.last(messages)).messageId;
                    RecyclerView.Adapter chatAdapter = roomVoiceActivity.chatAdapter;
                    if (chatAdapter != null) {
                        // The insertion starts at the old size: 20 stored plus 5 new notifies
                        // positions 20 to 24.
                        chatAdapter.notifyItemRangeInserted(size, newMessages.size());
                    }
                    if (atBottom) {
                        recyclerView.scrollToPosition(messages.size() - 1);
                    }
                }
                ((TextView) roomVoiceActivity.findViewById(R.id.roomVoiceChatEmpty)).setVisibility(!messages.isEmpty() ? 8 : 0);
                // A full page may mean more messages; fetch up to a few further pages.
                if (list.size() >= 100 && code < 4) {
                    roomVoiceActivity.loadChat(code + 1);
                    return;
                }
                return;
        }
    }
}
