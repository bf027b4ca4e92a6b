package app.core;

import me.velrator.friendstime.OrgActivity;

/**
 * Casts the raw pair to ApiResponse3 and app.ui.OrgDetails; other types throw ClassCastException. The
 * work is passed to runOnUi with the code, index, enabled and style given at construction.
 */
public final class OrgActionCallback implements ResultCallback4 {
    public final OrgActivity activity;
    public final int code;
    public final int index;
    public final boolean enabled;
    public final int style;

    public OrgActionCallback(OrgActivity orgActivity, int code, int index, boolean enabled, int style) {
        this.activity = orgActivity;
        this.code = code;
        this.index = index;
        this.enabled = enabled;
        this.style = style;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        ApiResponse3 apiResponse = (ApiResponse3) first;
        app.ui.OrgDetails adminOrgDetail = (app.ui.OrgDetails) second;
        int emptyFlag = OrgActivity.EMPTY_FLAG;
        this.activity.runOnUi(new TileFetchJob(this.code, this.activity, adminOrgDetail, apiResponse, this.index, this.enabled, this.style));
        return UnitValue.INSTANCE;
    }
}
