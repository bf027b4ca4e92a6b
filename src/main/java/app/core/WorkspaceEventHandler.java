package app.core;

import me.velrator.friendstime.WorkspaceActivity;

/**
 * Result of a team action posted by the workspace screen (TeamApi.postAction hands an ApiResult2).
 * It is applied on the main thread while the screen is alive: an error shows a banner; a success
 * of mode 2 (a friend invited into the team) shows the invites tab again, so the new pending
 * invite is listed.
 */
public final class WorkspaceEventHandler implements ValueTransform {
    public final WorkspaceActivity activity;
    public final int mode;

    public WorkspaceEventHandler(WorkspaceActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object obj) {
        ApiResult2 result = (ApiResult2) obj;
        WorkspaceActivity activity = this.activity;
        activity.handler.post(() -> {
            if (!activity.isAlive()) {
                return;
            }
            if (result == null || !result.ok) {
                MessageBanner.showError(activity, result == null ? activity.getString(me.velrator.friendstime.R.string.error_generic) : activity.errorText(result));
                return;
            }
            if (mode == 2) {
                activity.showInvites();
            }
        });
        return UnitValue.INSTANCE;
    }
}
