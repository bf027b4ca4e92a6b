/*
 * An Action whose invoke asks the given GroupExtrasSection to load one of three things, chosen by
 * kind, and then returns the unit value.
 */
package app.core;

public final class ControllerCallback implements Action {
    public final int kind;
    public final GroupExtrasSection section;

    public ControllerCallback(GroupExtrasSection groupExtrasSection, int i) {
        this.kind = i;
        this.section = groupExtrasSection;
    }

    @Override // app.core.Action
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.section.loadLeaderboard();
                return UnitValue.INSTANCE;
            case 1:
                this.section.loadMarket();
                return UnitValue.INSTANCE;
            // Any kind other than 0 or 1 lands here, so loadChallenges is the catch-all.
            default:
                this.section.loadChallenges();
                return UnitValue.INSTANCE;
        }
    }
}
