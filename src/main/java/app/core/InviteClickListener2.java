/*
 * Click listener for PrivateInviteActivity whose mode picks the action: 0 refreshes the invite, 1
 * sends it, and any other value finishes the activity. Sending is guarded by the activity's
 * sending flag, state and inviteToken. It marks the send as in progress, then replaces
 * activity.call with a new POST whose reply goes to PrivateInviteCallback mode 0.
 */
package app.core;

import android.os.Handler;
import android.view.View;

import me.velrator.friendstime.PrivateInviteActivity;

import okhttp3.Call;
import kotlin.jvm.internal.Intrinsics;

public final class InviteClickListener2 implements View.OnClickListener {
    public final int mode;
    public final PrivateInviteActivity activity;

    public InviteClickListener2(PrivateInviteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int mode = this.mode;
        PrivateInviteActivity activity = this.activity;
        switch (mode) {
            case 0:
                kotlin.text.Regex pattern = PrivateInviteActivity.tokenPattern;
                activity.refresh();
                break;
            case 1:
                // Clicks are dropped while a request runs, when state is non-empty and not "open",
                // or when the token fails tokenPattern; an empty state is allowed.
                if (activity.sending) {
                    return;
                }

                if (activity.state.length() > 0 && !Intrinsics.areEqual(activity.state, "open")) {
                    return;
                }

                if (!PrivateInviteActivity.tokenPattern.matches(activity.inviteToken)) {
                    return;
                }

                // sending is set and the view rendered before sending, so repeated taps are ignored.
                activity.sending = true;
                activity.renderInvite();
                // An earlier request still stored in call is cancelled before the new one starts.
                Call call = activity.call;
                if (call != null) {
                    call.cancel();
                }

                Handler mainHandler = ApiClient.mainHandler;
                Pair2[] params = new Pair2[2];
                params[0] = new Pair2("action", "send");
                params[1] = new Pair2("token", activity.inviteToken);
                // The new Call is kept in activity.call so the next send can cancel it; the body
                // carries action=send and the invite token.
                activity.call = ApiClient.postAsync(activity, "/ajax/api_private_invite.php", MapUtils.toMap(params), new PrivateInviteCallback(activity, 0));
                break;
            default:
                kotlin.text.Regex closePattern = PrivateInviteActivity.tokenPattern;
                activity.finish();
        }
    }
}
