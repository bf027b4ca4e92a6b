package app.core;

import me.velrator.friendstime.AdminBetriebActivity;

/**
 * Zero-argument callback bound to one activity. Kinds 0, 1 and 2 all reload the tab data, and any
 * other kind loads the current user. Every path returns UnitValue.INSTANCE.
 */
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
        switch (this.kind) {
            case 0:
                int companion = AdminBetriebActivity.COMPANION;
                adminBetriebActivity.loadTabData();
                return unitValue;
            case 1:
                int companion2 = AdminBetriebActivity.COMPANION;
                adminBetriebActivity.loadTabData();
                return unitValue;
            case 2:
                int companion3 = AdminBetriebActivity.COMPANION;
                adminBetriebActivity.loadTabData();
                return unitValue;
            default:
                int companion4 = AdminBetriebActivity.COMPANION;
                adminBetriebActivity.loadMe();
                return unitValue;
        }
    }
}
