/*
 * Completion action for a request started from an activity holder. It clears the holder's loading
 * state, then shows a success or error banner built from the captured response. After success,
 * kind 0 refreshes the holder's callback, while any other kind casts the callback's target to
 * OrgActivity and reloads its organisation state. A blank server message falls back to a resource
 * string in every branch.
 */
package app.core;

import android.app.Activity;

import me.velrator.friendstime.OrgActivity;
import app.ui.ActivityHolder;

public final class FinishCallback implements Action {
    public final int kind;
    public final ActivityHolder host;
    public final ApiResponse3 result;

    public FinishCallback(int kind, ApiResponse3 apiResponse3, ActivityHolder activityHolder) {
        this.kind = kind;
        this.host = activityHolder;
        this.result = apiResponse3;
    }

    @Override // app.core.Action
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ActivityHolder this_apply = this.host;
                ApiResponse3 result = this.result;
                ResponseCallback responseCallback = this_apply.callback;
                // Loading is cleared before either banner, so the indicator stops whether the
                // request succeeded or failed.
                responseCallback.setLoading(false);
                Activity activity = this_apply.activity;
                if (result.success) {
                    String str = result.message;
                    if (StringUtils.isBlank(str)) {
                        str = this_apply.getString(2131960360);
                    }
                    MessageBanner.showSuccess(activity, str);
                    // The refresh runs only on success, so a failed request leaves the current
                    // data on screen.
                    this_apply.callback.refresh();
                } else {
                    String str2 = result.message;
                    if (StringUtils.isBlank(str2)) {
                        // A blank server message is replaced by a default string. Which default
                        // depends on whether the request failed in transport (no data).
                        str2 = this_apply.getString(result.data == null ? 2131960321 : 2131960524);
                    }
                    MessageBanner.showError(activity, str2);
                }
                return UnitValue.INSTANCE;
            default:
                ActivityHolder this_apply2 = this.host;
                ApiResponse3 result2 = this.result;
                ResponseCallback responseCallback2 = this_apply2.callback;
                responseCallback2.setLoading(false);
                Activity activity2 = this_apply2.activity;
                if (result2.success) {
                    String str3 = result2.message;
                    if (StringUtils.isBlank(str3)) {
                        str3 = this_apply2.getString(2131960488);
                    }
                    MessageBanner.showSuccess(activity2, str3);
                    // The cast requires this callback's target to be an OrgActivity; any other
                    // target throws ClassCastException here.
                    OrgActivity orgActivity = (OrgActivity) responseCallback2.target;
                    int flag = OrgActivity.EMPTY_FLAG;
                    orgActivity.loadOrgState();
                } else {
                    String str4 = result2.message;
                    if (StringUtils.isBlank(str4)) {
                        // This uses the same fallback as kind 0: a null data field picks one
                        // string, and a non-null field picks the other.
                        str4 = this_apply2.getString(result2.data == null ? 2131960321 : 2131960524);
                    }
                    MessageBanner.showError(activity2, str4);
                }
                return UnitValue.INSTANCE;
        }
    }
}
