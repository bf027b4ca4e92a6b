package app.core;

import android.view.View;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupDetailActivity;

/**
 * The answer (success flag, server message) to a membership request of the group screen
 * (GroupDetailAction): kind 1 is leaving the group, kind 0 declining an invite. On the main thread
 * the button that sent it is enabled again; a success reloads the group, so the screen shows the
 * new membership, and a failure shows the server's message or the generic error.
 */
public final class FlagErrorCallback implements ResultCallback4 {
    public final GroupDetailActivity activity;
    public final GroupBundle groupState;
    public final int kind;

    public FlagErrorCallback(GroupDetailActivity activity, GroupBundle groupState, int kind) {
        this.activity = activity;
        this.groupState = groupState;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object ok, Object message) {
        boolean success = Boolean.TRUE.equals(ok);
        String text = (String) message;
        GroupDetailActivity activity = this.activity;
        activity.mainHandler.post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            View button = this.kind == 1 ? activity.joinBtn : activity.inviteBtn;
            if (button != null) {
                button.setEnabled(true);
            }
            if (success) {
                if (text != null && !StringsKt.isBlank(text)) {
                    MessageBanner.showSuccess(activity, text);
                }
                activity.loadGroup();
            } else {
                MessageBanner.showError(activity, text != null && !StringsKt.isBlank(text) ? text : activity.getString(2131962245));
            }
        });
        return UnitValue.INSTANCE;
    }
}
