/*
 * Two-argument callback that forwards an API result to the workspace screen by posting a runnable
 * to the activity's handler, so the screen update runs on that handler's thread rather than the
 * caller's. Mode 0 posts WorkspaceListUpdater variant 1, mode 1 posts ActivityUpdateTask2 with a
 * permission result, and any other mode posts WorkspaceListUpdater variant 0.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.WorkspaceActivity;

public final class WorkspaceCallback implements ResultCallback4
{
    public final int mode;
    public final WorkspaceActivity activity;
    public WorkspaceCallback(WorkspaceActivity wa, int mode) { this.mode = mode; activity = wa; }

    @Override
    public final Object invoke(Object first, Object second)
    {
        switch (mode) {
            // Arguments are cast by mode before dispatch, so a wrong type throws
            // ClassCastException on the calling thread.
            case 0: return this.postAlternateListUpdate((ApiResult2) first, (List) second);
            case 1: return this.postPermissionResult((ApiResult2) first, (PermissionResult) second);
            default: return this.postListUpdate((ApiResult2) first, (List) second);
        }
    }

    private Object postAlternateListUpdate(ApiResult2 obj, List obj2)
    {
        UnitValue unit = UnitValue.INSTANCE;
        WorkspaceActivity wa = this.activity;
        int defaultTab = WorkspaceActivity.DEFAULT_TAB;

        ApiResult2 r = (ApiResult2) obj;
        java.util.List list = (java.util.List) obj2;

        // getClass serves as a null check: a null result throws here, on the caller's thread, and
        // nothing is posted.
        r.getClass();

        wa.handler.post(new WorkspaceListUpdater(wa, list, r, 1));

        return unit;
    }

    private Object postPermissionResult(ApiResult2 r, PermissionResult obj)
    {
        PermissionResult permResult = (PermissionResult) obj;
        UnitValue unit = UnitValue.INSTANCE;
        WorkspaceActivity wa = this.activity;
        int defaultTab = WorkspaceActivity.DEFAULT_TAB;
        {
            r.getClass();
            wa.handler.post(new ActivityUpdateTask2(wa, permResult, r, 0));
        }
        return unit;
    }

    private Object postListUpdate(ApiResult2 obj, List obj2)
    {
        UnitValue unit = UnitValue.INSTANCE;
        WorkspaceActivity wa = this.activity;
        int defaultTab = WorkspaceActivity.DEFAULT_TAB;

        ApiResult2 r = (ApiResult2) obj;
        java.util.List list = (java.util.List) obj2;

        r.getClass();

        wa.handler.post(new WorkspaceListUpdater(wa, list, r, 0));

        return unit;
    }
}
