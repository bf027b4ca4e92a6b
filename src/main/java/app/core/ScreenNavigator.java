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

/**
 * Opens one screen from SteuerzentraleActivity, chosen by variant: 0 Impuls, 1 Journal, 2
 * GradientAccent, 3 MoodCalendar, 4 Decoy, 5 Schriftzauber, 6 PermissionsCockpit, 7
 * Recommendations, 8 Pokes, 9 SelfTest; any other value opens Grounding.
 */
public final class ScreenNavigator implements Action {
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
        // Variants are positional, so renumbering a case changes which screen every existing
        // caller opens.
        switch (i) {
            case 0:
                int i2 = SteuerzentraleActivity.ZERO_INT;
                obj = ImpulsActivity.class;
                unit = unit2;
                break;
            case 1:
                int i3 = SteuerzentraleActivity.ZERO_INT;
                obj = JournalActivity.class;
                unit = unit2;
                break;
            case 2:
                int i4 = SteuerzentraleActivity.ZERO_INT;
                obj = GradientAccentActivity.class;
                unit = unit2;
                break;
            case 3:
                int i5 = SteuerzentraleActivity.ZERO_INT;
                obj = MoodCalendarActivity.class;
                unit = unit2;
                break;
            case 4:
                int i6 = SteuerzentraleActivity.ZERO_INT;
                obj = DecoyActivity.class;
                unit = unit2;
                break;
            case 5:
                int i7 = SteuerzentraleActivity.ZERO_INT;
                obj = SchriftzauberActivity.class;
                unit = unit2;
                break;
            case 6:
                int i8 = SteuerzentraleActivity.ZERO_INT;
                obj = PermissionsCockpitActivity.class;
                unit = unit2;
                break;
            case 7:
                int i9 = SteuerzentraleActivity.ZERO_INT;
                obj = RecommendationsActivity.class;
                unit = unit2;
                break;
            case 8:
                int i10 = SteuerzentraleActivity.ZERO_INT;
                obj = PokesActivity.class;
                unit = unit2;
                break;
            case 9:
                int i11 = SteuerzentraleActivity.ZERO_INT;
                obj = SelfTestActivity.class;
                unit = unit2;
                break;
            default:
                int i12 = SteuerzentraleActivity.ZERO_INT;
                obj = GroundingActivity.class;
                unit = unit2;
                break;
        }
        // The calling activity is the start context, and Unit is returned for every variant.
        StringBuilders.startActivityOf(steuerzentraleActivity, (Class<?>) obj);
        return unit;
    }
}
