/*
 * Receives a loaded value and posts an AdminUiTask to the edit activity's handler, so the result
 * is applied there instead of on the calling thread. kind 0 treats the value as an AdBalance and
 * uses task mode 10. Any other kind treats it as an AdCampaign and uses mode 9.
 */
package app.core;

import kotlin.Unit;
import android.os.Handler;

import me.velrator.friendstime.AdEditActivity;

public final class CampaignCallback implements ResultCallback2 {

    public final int kind;
    public final AdEditActivity activity;

    public CampaignCallback(AdEditActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int k = this.kind;
        Unit unit = Unit.INSTANCE;
        AdEditActivity act = this.activity;
        switch (k) {
            case 0:
                // A value of the wrong type for the kind fails here with ClassCastException.
                AdBalance settings = (AdBalance) value;
                act.handler.post(new AdminUiTask(act, settings, 10));
                return unit;
            default:
                AdCampaign campaign = (AdCampaign) value;
                Handler handler = act.handler;
                AdminUiTask runnable = new AdminUiTask(act, campaign, 9);
                handler.post(runnable);
                return unit;
        }
    }
}
