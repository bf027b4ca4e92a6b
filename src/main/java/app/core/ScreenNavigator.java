/*
 * Action that opens one screen from SteuerzentraleActivity, with the screen chosen by variant.
 * Variants 0 to 9 each map to one fixed activity class, and any other value opens
 * GroundingActivity. Each case only picks the class; the single start call after the switch
 * launches it, and the unit value is returned.
 */
package app.core;

import me.velrator.friendstime.DecoyActivity;
import me.velrator.friendstime.GradientAccentActivity;
import me.velrator.friendstime.GroundingActivity;
import me.velrator.friendstime.ImpulsActivity;
import me.velrator.friendstime.JournalActivity;
import me.velrator.friendstime.MoodCalendarActivity;
import me.velrator.friendstime.PermissionsCockpitActivity;
import me.velrator.friendstime.PokesActivity;
import me.velrator.friendstime.RecommendationsActivity;
import me.velrator.friendstime.SchriftzauberActivity;
import me.velrator.friendstime.SelfTestActivity;
import me.velrator.friendstime.SteuerzentraleActivity;

public final class ScreenNavigator implements Action {
    /**
     * Fixed at construction; the same instance always opens the same screen.
     */
    public final int variant;
    public final SteuerzentraleActivity activity;

    public ScreenNavigator(SteuerzentraleActivity steuerzentraleActivity, int i) {
        this.variant = i;
        this.activity = steuerzentraleActivity;
    }

    @Override
    public final Object invoke() {
        UnitValue unit;
        Object obj;
        int i = this.variant;
        UnitValue unit2 = UnitValue.INSTANCE;
        SteuerzentraleActivity steuerzentraleActivity = this.activity;
        // E.g. variant 3 opens MoodCalendarActivity and 8 opens PokesActivity; a negative or
        // larger value such as 12 falls to the default case.
        switch (i) {
            case 0:
                obj = ImpulsActivity.class;
                unit = unit2;
                break;
            case 1:
                obj = JournalActivity.class;
                unit = unit2;
                break;
            case 2:
                obj = GradientAccentActivity.class;
                unit = unit2;
                break;
            case 3:
                obj = MoodCalendarActivity.class;
                unit = unit2;
                break;
            case 4:
                obj = DecoyActivity.class;
                unit = unit2;
                break;
            case 5:
                obj = SchriftzauberActivity.class;
                unit = unit2;
                break;
            case 6:
                obj = PermissionsCockpitActivity.class;
                unit = unit2;
                break;
            case 7:
                obj = RecommendationsActivity.class;
                unit = unit2;
                break;
            case 8:
                obj = PokesActivity.class;
                unit = unit2;
                break;
            case 9:
                obj = SelfTestActivity.class;
                unit = unit2;
                break;
            default:
                obj = GroundingActivity.class;
                unit = unit2;
                break;
        }
        // The screen is started from the stored activity, with the chosen Class as the target.
        StringBuilders.startActivityOf(steuerzentraleActivity, (Class<?>) obj);
        return unit;
    }
}
