/*
 * Runs one of two actions for an ExpertApplyActivity, picked by type. Type 0 marks the activity
 * loaded and posts a withdraw form through its API client, with the response going to a
 * ResponseHandler; any other type calls loadStatus.
 */
package app.core;

import me.velrator.friendstime.ExpertApplyActivity;

public final class WithdrawAction implements Action {
    public final int type;
    public final ExpertApplyActivity activity;

    public WithdrawAction(ExpertApplyActivity expertApplyActivity, int i) {
        this.type = i;
        this.activity = expertApplyActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        ExpertApplyActivity expertApplyActivity = this.activity;
        switch (i) {
            case 0:
                expertApplyActivity.loaded = true;
                ApiClient7 apiClient7 = expertApplyActivity.apiClient;
                if (apiClient7 != null) {
                    ClickHandler responseHandler = new ClickHandler(19, expertApplyActivity);
                    // The form carries action=withdraw in the body as well as in the query.
                    apiClient7.postForm("https://app.example/ajax/api_expert.php?action=withdraw", ViewUtils.buildParams(null, 1, null, "action", "withdraw"), new ResponseHandler(responseHandler, apiClient7, 3));
                    return UnitValue.INSTANCE;
                }
                // A withdraw before the activity's client is set throws here instead of posting.
                Intrinsics.throwUninitialized("client");
                throw null;
            default:
                boolean active = ExpertApplyActivity.sActive;
                expertApplyActivity.loadStatus();
                return UnitValue.INSTANCE;
        }
    }
}
