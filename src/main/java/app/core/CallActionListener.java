/*
 * Turns a click on an incoming-call screen into accept or decline. Each instance stores the
 * activity and an action code. On accept it passes the call's details to LiveKitCallActivity; on
 * decline it hands over to the activity's endCall.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.IncomingCallActivity;
import me.velrator.friendstime.LiveKitCallActivity;

public final class CallActionListener implements View.OnClickListener {
    /**
     * Fixed at construction; only 0 takes the accept branch.
     */
    public final int actionId;
    public final IncomingCallActivity activity;

    public CallActionListener(IncomingCallActivity incomingCallActivity, int i) {
        this.actionId = i;
        this.activity = incomingCallActivity;
    }

    /* Action 0 accepts the call, any other value declines it. */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        IncomingCallActivity incomingCallActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = IncomingCallActivity.IDLE_STATE;
                // Accept path: the incoming screen's resources are released before the call
                // activity is started.
                incomingCallActivity.releaseResources();
                Intent intent = new Intent(incomingCallActivity, LiveKitCallActivity.class);
                intent.putExtra("room_id", incomingCallActivity.roomId);
                intent.putExtra("call_id", incomingCallActivity.callId);
                intent.putExtra("call_type", incomingCallActivity.callType);
                // When the caller name is flagged missing, no peer_name extra is put at all,
                // rather than an empty one.
                if (!incomingCallActivity.callerNameMissing) {
                    intent.putExtra("peer_name", incomingCallActivity.callerName);
                }
                intent.putExtra("peer_avatar", incomingCallActivity.callerAvatarUrl);
                // A missing caller_id extra is forwarded as 0.
                intent.putExtra("peer_id", incomingCallActivity.getIntent().getIntExtra("caller_id", 0));
                // Marks this side as the callee in the call activity.
                intent.putExtra("is_caller", false);
                int intExtra = incomingCallActivity.getIntent().getIntExtra("group_id", 0);
                // Group data is forwarded only for a positive group_id (absent reads as 0);
                // group_name only with such an id and when non-null.
                if (intExtra > 0) {
                    intent.putExtra("group_id", intExtra);
                    String stringExtra = incomingCallActivity.getIntent().getStringExtra("group_name");
                    if (stringExtra != null) {
                        intent.putExtra("group_name", stringExtra);
                    }
                }
                incomingCallActivity.startActivity(intent);
                // Finishing removes the incoming screen from the back stack, so Back from the call
                // does not return to it.
                incomingCallActivity.finish();
                return;
            default:
                int i3 = IncomingCallActivity.IDLE_STATE;
                // Decline path: starts no activity and leaves ending the call and closing the
                // screen to endCall with reason "declined".
                incomingCallActivity.endCall("declined");
                return;
        }
    }
}
