package app.ui;

import me.velrator.friendstime.AdEditActivity;
import app.core.AdBalance;
import app.core.AdCampaign;
import app.core.AdminUiTask;
import app.core.ValueTransform;

public final class AdEditCallback implements ValueTransform {
    // 0: handles an AdBalance, otherwise an AdCampaign
    public final int kind;
    public final AdEditActivity activity;

    public AdEditCallback(AdEditActivity adEditActivity, int i) {
        this.kind = i;
        this.activity = adEditActivity;
    }

    /**
     * Work is posted to the activity's handler rather than run on the caller's thread. obj must be
     * an AdBalance for kind 0 and an AdCampaign otherwise.
     */
    @Override
    public final Object invoke(Object obj) {
        VoidValue voidValue = VoidValue.INSTANCE;
        switch (this.kind) {
            case 0:
                this.activity.handler.post(new AdminUiTask(this.activity, (AdBalance) obj, 10));
                break;
            default:
                this.activity.handler.post(new AdminUiTask(this.activity, (AdCampaign) obj, 9));
                break;
        }
        return voidValue;
    }
}
