/*
 * Holds a deferred staff moderation action for a call. On invoke it builds a StaffModeration for
 * the stored activity and user id. Kind 0 bans the user from the call, and any other kind
 * restricts them in it, both for the stored duration. Either way the outcome goes to a
 * ModerationResultHandler that carries the reason.
 */
package app.ui;

import me.velrator.friendstime.LiveKitCallActivity;
import kotlin.jvm.functions.Function0;

public final class CallStaffBanAction implements Function0 {
    public final int kind;
    public final LiveKitCallActivity activity;
    public final String userId;
    public final int duration;
    public final String reason;

    public CallStaffBanAction(LiveKitCallActivity liveKitCallActivity, String str, int i, String str2, int i2) {
        this.kind = i2;
        this.activity = liveKitCallActivity;
        this.userId = str;
        this.duration = i;
        this.reason = str2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                int i = LiveKitCallActivity.initMarker;
                String str = this.userId;
                // The ban gets the fixed text "call staff ban", not reason; reason only reaches
                // the result handler, whose last argument is 0 here and 1 in the restriction
                // branch.
                new StaffModeration(this.activity, str).banFromCall("call staff ban", this.duration, new ModerationResultHandler(this.activity, this.reason, 0));
                return VoidValue.INSTANCE;
            }
            // Every kind other than 0 lands here, so an unexpected kind restricts instead of
            // failing.
            default: {
                int i2 = LiveKitCallActivity.initMarker;
                String str4 = this.userId;
                new StaffModeration(this.activity, str4).restrictInCall(this.duration, new ModerationResultHandler(this.activity, this.reason, 1));
                return VoidValue.INSTANCE;
            }
        }
    }
}
