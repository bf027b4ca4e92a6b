/*
 * Handles taps on the buttons of an IncomingCallActivity. Mode 0 stops the ringing, copies the
 * call and peer details into an intent for LiveKitCallActivity with this side marked as not the
 * caller, starts it, and finishes the incoming screen. Every other mode finishes the screen with
 * the status "declined".
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.IncomingCallActivity;
import me.velrator.friendstime.LiveKitCallActivity;

/**
 * Click listener for the IncomingCallActivity buttons: mode 0 accepts the
 * call, any other mode declines it.
 */
public final class IncomingCallClickListener implements android.view.View.OnClickListener {
    public final int     mode;
    public final IncomingCallActivity activity;

    public IncomingCallClickListener(IncomingCallActivity activity, int mode) {
        this.mode     = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (mode) {
            case 0: {
                int i = IncomingCallActivity.clinitMarker;
                IncomingCallActivity it = activity;
                it.stopRinging();
                Intent intent = new Intent(it, LiveKitCallActivity.class);
                intent.putExtra("room_id", it.roomId);
                intent.putExtra("call_id", it.callId);
                intent.putExtra("call_type", it.callType);
                // The peer name is passed only when it is not hidden, so in that case the call
                // screen gets no name extra.
                if (!it.peerNameHidden) intent.putExtra("peer_name", it.peerName);
                intent.putExtra("peer_avatar", it.peerAvatar);
                // peer_id comes from the launching intent's caller_id and defaults to 0 when that
                // extra is absent.
                intent.putExtra("peer_id", it.getIntent().getIntExtra("caller_id", 0));
                intent.putExtra("is_caller", false);
                int groupId = it.getIntent().getIntExtra("group_id", 0);
                // Group extras are forwarded only for a positive group_id. A zero, negative or
                // missing value leaves them out, and a null group_name is skipped.
                if (groupId > 0) {
                    intent.putExtra("group_id", groupId);
                    String groupName = it.getIntent().getStringExtra("group_name");
                    if (groupName != null) intent.putExtra("group_name", groupName);
                }
                it.startActivity(intent);
                // Finishing after startActivity removes the incoming screen, so Back does not
                // return to it.
                it.finish();
                break;
            }
            default: {
                int i = IncomingCallActivity.clinitMarker;
                activity.finishWithStatus("declined");
                break;
            }
        }
    }
}
