package app.core;

/**
 * The tabs of the achievements screen: every achievement, only the unlocked ones, or only the
 * ones still to reach. A tab carries its filter as its tag (see EmissionHandler kind 0).
 */
public enum AchievementFilter {
    ALL,
    UNLOCKED,
    LOCKED;

    /** Whether the achievement belongs under this tab. */
    public boolean accepts(AchievementData achievement) {
        switch (this) {
            case UNLOCKED:
                return achievement.unlocked;
            case LOCKED:
                return !achievement.unlocked;
            default:
                return true;
        }
    }
}
