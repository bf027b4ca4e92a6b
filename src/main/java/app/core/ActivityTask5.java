/*
 * Wraps an AdminBetriebActivity and an integer kind as a no-argument callback whose invoke either
 * reloads tab data or calls loadMe on that activity, then returns the shared UnitValue.
 */
package app.core;

import me.velrator.friendstime.AdminBetriebActivity;

public final class ActivityTask5 implements NoArgFunction {
    public final int kind;
    public final AdminBetriebActivity activity;

    public ActivityTask5(AdminBetriebActivity adminBetriebActivity, int i) {
        this.kind = i;
        this.activity = adminBetriebActivity;
    }

    // Runs the activity action selected by kind.
    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        AdminBetriebActivity adminBetriebActivity = this.activity;
        // Kinds 0, 1 and 2 take the same path to loadTabData; any other value, negatives included,
        // falls through to loadMe.
        switch (this.kind) {
            case 0:
                adminBetriebActivity.loadTabData();
                return unitValue;
            case 1:
                adminBetriebActivity.loadTabData();
                return unitValue;
            case 2:
                adminBetriebActivity.loadTabData();
                return unitValue;
            default:
                adminBetriebActivity.loadMe();
                return unitValue;
        }
    }
}
