package app.core;

import me.velrator.friendstime.FamilyActivity;

/**
 * A non-zero mode shares primary and secondary. Mode 0 opens the frequency picker for primary and
 * hands secondary to its listener.
 */
public final class FamilyActionCallback implements Action  {
    public final FamilyActivity activity;

    public final String primary;
    public final String secondary;

    public FamilyActionCallback(FamilyActivity activity, String primary, String secondary, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.primary = primary;
        this.secondary = secondary;
    }
    @Override public Object invoke() {
        if (this.mode != 0) {
            this.activity.shareText(this.primary, this.secondary);
            return UnitValue.INSTANCE;
        } else {
            FamilyActivity host = this.activity;
            host.showFrequencyPicker(this.primary, true, new FamilyListener(host, this.secondary, 3));
            return UnitValue.INSTANCE;
        }
    }
    public final int mode;
}
