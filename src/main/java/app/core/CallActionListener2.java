/*
 * Opens the peer's profile when mode is 0. Any other mode starts a call screen. With a peer, it
 * asks the call API to initiate a call, then opens NativeCallActivity as caller with the returned
 * ids, or shows an error banner. A row without a peer reopens its stored room as non-caller.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.CallHistoryActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.ProfileActivity;

/**
 * Clicks on a call-history row. Mode 0 (avatar and name) opens the peer's profile. Mode 1 (the
 * call button) calls the peer back with the same call type; a conference without a peer rejoins
 * its room.
 */
public final class CallActionListener2 implements View.OnClickListener {
    public final CallHistoryActivity activity;
    public final CallHistoryEntry entry;
    public final int mode;

    public CallActionListener2(CallHistoryActivity activity, CallHistoryEntry entry, int mode) {
        this.activity = activity;
        this.entry = entry;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("user_id", entry.peerId));
            return;
        }
        // A peer id of zero or less means there is no one to call back; a null or empty room id
        // leaves the click without effect.
        if (entry.peerId <= 0) {
            if (entry.roomId != null && !entry.roomId.isEmpty()) {
                openCall(entry.roomId, entry.callId, entry.callType, false);
            }
            return;
        }
        String token = new SessionManager(activity).getAuthToken();
        // Without a stored auth token the click does nothing.
        if (token == null) {
            return;
        }
        new CallApi(activity, token).initiateCall(entry.peerId, (request, error) -> {
            // The result is posted through the activity's handler before any UI work. The
            // finishing/destroyed check drops replies that arrive after the screen is gone.
            activity.mainHandler.post(() -> {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (request instanceof CallInitResult) {
                    CallInitResult started = (CallInitResult) request;
                    // An empty call type in the reply falls back to the row's own type.
                    openCall(started.roomId, started.callId, started.callType.isEmpty() ? entry.callType : started.callType, true);
                } else {
                    // Uses the error's text when it is non-empty, else the generic network error
                    // string.
                    MessageBanner.showError(activity, error != null && !String.valueOf(error).isEmpty()
                            ? String.valueOf(error) : activity.getString(me.velrator.friendstime.R.string.app_network_error));
                }
            });
            return kotlin.Unit.INSTANCE;
        }, entry.callType, "");
    }

    private void openCall(String roomId, int callId, String callType, boolean isCaller) {
        activity.startActivity(new Intent(activity, NativeCallActivity.class)
                .putExtra("room_id", roomId)
                .putExtra("call_id", callId)
                .putExtra("call_type", callType)
                .putExtra("peer_name", entry.peerName)
                .putExtra("peer_avatar", entry.peerAvatar)
                .putExtra("is_caller", isCaller));
    }
}
