/*
 * Runs one of two check-in actions for an EventCheckinActivity, chosen by the type given at
 * construction. Type 1 reloads the check-in status, and every other type opens the QR scanner.
 * Before starting the scanner it stores a CheckinScanCallback in a static field of the scanner
 * activity. Each scan request therefore overwrites that shared field.
 */
package app.core;

import android.content.Intent;

import me.velrator.friendstime.EventCheckinActivity;
import me.velrator.friendstime.KeyQrScanActivity;

public final class CheckinScanAction implements Action {
    public final int type;
    public final EventCheckinActivity activity;

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                EventCheckinActivity eventCheckinActivity = this.activity;
                KeyQrScanActivity.scanCallback = new CheckinScanCallback(eventCheckinActivity, 1);
                // The scanner is started with a prefix extra holding the check-in URL start. The
                // default branch builds the identical Intent.
                eventCheckinActivity.startActivity(new Intent(eventCheckinActivity, (Class<?>) KeyQrScanActivity.class).putExtra("prefix", "https://app.example/event_checkin.php#t="));
                // Returns the unit singleton, since this action yields no value.
                return UnitValue.INSTANCE;
            case 1:
                this.activity.loadStatus();
                return UnitValue.INSTANCE;
            default:
                EventCheckinActivity eventCheckinActivity2 = this.activity;
                KeyQrScanActivity.scanCallback = new CheckinScanCallback(eventCheckinActivity2, 1);
                eventCheckinActivity2.startActivity(new Intent(eventCheckinActivity2, (Class<?>) KeyQrScanActivity.class).putExtra("prefix", "https://app.example/event_checkin.php#t="));
                return UnitValue.INSTANCE;
        }
    }

    public CheckinScanAction(EventCheckinActivity eventCheckinActivity, int i) {
        this.type = i;
        this.activity = eventCheckinActivity;
    }
}
