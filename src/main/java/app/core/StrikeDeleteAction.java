/*
 * Two-step deletion of one user warning. A non-zero mode opens a confirmation dialog whose confirm
 * action is a new mode-0 instance for the same row. Mode 0 posts the delete with the session's
 * auth token and passes the reply to an AdminStrikesCallback.
 */
package app.core;

import app.ui.AdminStrikesCallback;

import java.util.Collections;
import java.util.Map;

import me.velrator.friendstime.AdminStrikesActivity;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

public final class StrikeDeleteAction implements Action {
    /**
     * 0 sends the delete request; any other value only asks for confirmation.
     */
    public final int mode;
    public final AdminStrikesActivity activity;
    public final UserWarningRow row;

    public StrikeDeleteAction(AdminStrikesActivity adminStrikesActivity, UserWarningRow userWarningRow, int i) {
        this.mode = i;
        this.activity = adminStrikesActivity;
        this.row = userWarningRow;
    }

    @Override // app.core.Action
    public final Object invoke() {
        UserWarningRow row = this.row;
        switch (this.mode) {
            case 0: {
                // Deletes the strike on the server
                AdminStrikesActivity activity = this.activity;
                SessionStore session = activity.session;
                // An uninitialised session throws UninitializedPropertyAccessException before
                // anything is sent.
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = session.getAuthToken();
                // Without a token nothing is sent and no message appears.
                if (authToken != null) {
                    // The body has only the id as a decimal string; for example row 42 gives
                    // {"id":"42"}.
                    Map map = Collections.singletonMap("id", String.valueOf(row.id));
                    ApiRequests.postRequest(activity, authToken, "/ajax/api_admin_ops.php?res=strikes&action=delete", map, new AdminStrikesCallback(activity, 0));
                }
                return UnitValue.INSTANCE;
            }
            default: {
                // Asks for confirmation before deleting
                int i = AdminStrikesActivity.DEFAULT_MODE;
                AdminStrikesActivity activity = this.activity;
                String title = activity.getString(2131952125);
                // The row's display name fills the confirmation message's placeholder.
                String message = activity.getString(2131952124, row.displayName());
                String confirm = activity.getString(2131952123);
                // Passing a mode-0 action here means the delete request is sent only after the
                // user confirms.
                FtUtils.showOptionsDialog(activity, title, message, confirm, activity.getString(2131952033), null, true, false, null,
                        new StrikeDeleteAction(activity, row, 0), 416);
                return UnitValue.INSTANCE;
            }
        }
    }
}
