/*
 * Action that tells AdsCreateActivity to refresh its date labels and returns the unit value. Both
 * branches of the type switch make that same call, so the stored type does not change what
 * happens.
 */
package app.core;

import me.velrator.friendstime.AdsCreateActivity;

public final class AdsCreateCallback implements Action {
    public final int type;
    public final AdsCreateActivity activity;

    public AdsCreateCallback(AdsCreateActivity adsCreateActivity, int i) {
        this.type = i;
        this.activity = adsCreateActivity;
    }

    public Object invoke() {
        int i = this.type;
        UnitValue unitValue = UnitValue.INSTANCE;
        AdsCreateActivity adsCreateActivity = this.activity;
        switch (i) {
            case 0:
                adsCreateActivity.updateDateLabels();
                return unitValue;
            default:
                adsCreateActivity.updateDateLabels();
                return unitValue;
        }
    }
}
