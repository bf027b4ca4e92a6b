package app.core;

import me.velrator.friendstime.EventCheckinActivity;

/**
 * Receives the text that KeyQrScanActivity scanned for the check-in screen and hands it to the
 * check-in step (UiTask4 kind 7) on the activity's main handler, since the scanner may answer off
 * the main thread. kind is kept as its callers pass it (1); it does not change the hand-over.
 */
public final class CheckinScanCallback implements ValueTransform {
    public final EventCheckinActivity activity;
    public final int kind;

    public CheckinScanCallback(EventCheckinActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        String scanned = value != null ? value.toString() : null;
        this.activity.mainHandler.post(new UiTask4(this.activity, scanned, 7));
        return UnitValue.INSTANCE;
    }
}
