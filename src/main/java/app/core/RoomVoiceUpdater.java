/*
 * Applies a poll result to RoomVoiceActivity. Kind 0 handles a participant list, and every other
 * kind handles a page of call messages. A null items list means the request failed. code then
 * carries the failure status for kind 0, or the page index that is passed back to loadMessages for
 * messages. memberCount, errorCount and lastId on the activity carry state between runs, so each
 * run's effect depends on earlier outcomes.
 */
package app.core;

import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.R;
import me.velrator.friendstime.RoomVoiceActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RoomVoiceUpdater implements Runnable {
    public final RoomVoiceActivity activity;
    public final int code;
    public final int kind;
    public final List items;

    /**
     * The parameter order (activity, list, code, kind) differs from the order the fields are
     * declared in.
     */
    public RoomVoiceUpdater(RoomVoiceActivity roomVoiceActivity, List list, int code, int kind) {
        this.kind = kind;
        this.activity = roomVoiceActivity;
        this.items = list;
        this.code = code;
    }

    @Override
    public final void run() {
        RoomVoiceActivity roomVoiceActivity = this.activity;
        int code = this.code;
        List list = this.items;
        switch (this.kind) {
            case 0:
                // Results that arrive after the activity is finishing or destroyed are dropped.
                if (!roomVoiceActivity.isFinishing() && !roomVoiceActivity.isDestroyed()) {
                    ArrayList participants = roomVoiceActivity.participants;
                    if (list != null) {
                        // In this path memberCount counts consecutive failed polls. A success
                        // resets it, and if a streak of 3 or more had built up, the status text is
                        // redrawn.
                        int previousFailures = roomVoiceActivity.memberCount;
                        roomVoiceActivity.memberCount = 0;
                        if (previousFailures >= 3) {
                            roomVoiceActivity.updateStatusText();
                        }
                        // The participant list is replaced and fully rebound only when the content
                        // differs, so an unchanged poll causes no rebind.
                        if (!list.equals(participants)) {
                            participants.clear();
                            participants.addAll(list);
                            RecyclerView.Adapter adapter = roomVoiceActivity.adapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                        }
                        ((TextView) roomVoiceActivity.findViewById(R.id.tvParticipantHeader)).setText(roomVoiceActivity.getString(R.string.participants_count, new Object[]{Integer.valueOf(list.size())}));
                        // find the entry of the signed-in user
                        Iterator it = list.iterator();
                        Object found;
                        while (true) {
                            if (!it.hasNext()) {
                                found = null;
                                break;
                            }
                            found = it.next();
                            int memberId = ((VoiceTile) found).userId;
                            SessionManager sessionManager = roomVoiceActivity.session;
                            if (sessionManager != null) {
                                if (memberId == sessionManager.getUserId()) {
                                    break;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("session");
                                throw null;
                            }
                        }
                        VoiceTile self = (VoiceTile) found;
                        // A missing own entry while connected with a user id above 0 counts as an
                        // error. For example, the first miss sets errorCount to 1 and returns, and
                        // a second consecutive miss reaches 2 and calls showErrorAndExit. When not
                        // connected, or the user id is 0 or less, it returns without counting.
                        if (self == null) {
                            if (roomVoiceActivity.connected) {
                                SessionManager currentSession = roomVoiceActivity.session;
                                if (currentSession == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("session");
                                    throw null;
                                } else if (currentSession.getUserId() > 0) {
                                    int errors = roomVoiceActivity.errorCount + 1;
                                    roomVoiceActivity.errorCount = errors;
                                    if (errors >= 2) {
                                        roomVoiceActivity.showErrorAndExit();
                                        return;
                                    }
                                    return;
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            // Finding the user's own entry clears any error streak.
                            roomVoiceActivity.errorCount = 0;
                        }
                        if (self != null) {
                            // The server's mute state is applied only when the buttons are
                            // unlocked and more than 5000 ms have passed since lastPollTime; at
                            // 4000 ms it returns early.
                            if (roomVoiceActivity.buttonsLocked || SystemClock.elapsedRealtime() - roomVoiceActivity.lastPollTime <= 5000) {
                                return;
                            }
                            boolean shouldMute;
                            // Being deafened implies muted: mutedSelf false with deafened true
                            // gives shouldMute true.
                            if (self.mutedSelf || self.deafened) {
                                shouldMute = true;
                            } else {
                                shouldMute = false;
                            }
                            // applyAudioState runs only when the state changed, but the buttons
                            // are refreshed every time.
                            if (roomVoiceActivity.muted != shouldMute || roomVoiceActivity.deafened != self.deafened) {
                                roomVoiceActivity.muted = shouldMute;
                                roomVoiceActivity.deafened = self.deafened;
                                roomVoiceActivity.applyAudioState();
                            }
                            roomVoiceActivity.updateMuteButtons();
                            return;
                        }
                        return;
                    }
                    // 403 and 404 share errorCount with the missing-own-entry rule, so any mix of
                    // two in a row exits.
                    if (code == 403 || code == 404) {
                        int errors = roomVoiceActivity.errorCount + 1;
                        roomVoiceActivity.errorCount = errors;
                        if (errors >= 2) {
                            roomVoiceActivity.showErrorAndExit();
                            return;
                        }
                        return;
                    }
                    // Other failures grow memberCount. The status text updates only when the count
                    // is exactly 3, so it runs once per failure streak.
                    int failures = roomVoiceActivity.memberCount + 1;
                    roomVoiceActivity.memberCount = failures;
                    if (failures == 3) {
                        roomVoiceActivity.updateStatusText();
                        return;
                    }
                    return;
                }
                return;
            default:
                // Loading is switched off even when the activity is closing or the request failed.
                roomVoiceActivity.setLoading(false);
                ArrayList callItems = roomVoiceActivity.callItems;
                if (!roomVoiceActivity.isFinishing() && !roomVoiceActivity.isDestroyed() && list != null) {
                    RecyclerView recyclerView = (RecyclerView) roomVoiceActivity.findViewById(R.id.rvCall);
                    ArrayList newMessages = new ArrayList();
                    // Only ids above lastId are appended, so overlapping pages add nothing twice;
                    // with lastId 40 and a page of ids 38 to 45, only 41 to 45 are added.
                    Iterator messages = list.iterator();
                    while (messages.hasNext()) {
                        Object next = messages.next();
                        if (((VoiceMessage) next).id > roomVoiceActivity.lastId) {
                            newMessages.add(next);
                        }
                    }
                    if (!newMessages.isEmpty()) {
                        boolean scrollToEnd;
                        // Auto-scroll happens when the list was empty or the view cannot scroll
                        // further down. A user reading older messages keeps their position.
                        if (callItems.isEmpty() || !recyclerView.canScrollVertically(1)) {
                            scrollToEnd = true;
                        } else {
                            scrollToEnd = false;
                        }
                        // The size before appending is the start position passed to
                        // notifyItemRangeInserted.
                        int size = callItems.size();
                        callItems.addAll(newMessages);
                        // lastId moves to the id of the last appended message.
                        roomVoiceActivity.lastId = ((VoiceMessage) CollectionsKt.last(callItems)).id;
                        RecyclerView.Adapter callAdapter = roomVoiceActivity.callListAdapter;
                        if (callAdapter != null) {
                            callAdapter.notifyItemRangeInserted(size, newMessages.size());
                        }
                        if (scrollToEnd) {
                            recyclerView.scrollToPosition(callItems.size() - 1);
                        }
                    }
                    TextView textView = (TextView) roomVoiceActivity.findViewById(R.id.tvCallEmpty);
                    // 0 is VISIBLE and 8 is GONE, so the empty label shows only while there are no
                    // call items.
                    textView.setVisibility(callItems.isEmpty() ? 0 : 8);
                    // A page of 100 or more items triggers the next page while code is below 4:
                    // code 2 loads page 3, and code 4 stops.
                    if (list.size() >= 100 && code < 4) {
                        roomVoiceActivity.loadMessages(code + 1);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
