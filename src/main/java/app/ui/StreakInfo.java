package app.ui;

/**
 * Answer of the daily streak ping (streak.php?action=ping): the current streak in days, the
 * longest streak, and whether the server reset (froze) the streak ("was_reset"); a reset streak
 * gets no milestone toast.
 */
public final class StreakInfo {
    public final int days;
    public final int longest;
    public final boolean frozen;

    public StreakInfo(int days, int longest, boolean frozen) {
        this.days = days;
        this.longest = longest;
        this.frozen = frozen;
    }

    @Override
    public String toString() {
        return "StreakInfo(days=" + days + ", longest=" + longest + ", frozen=" + frozen + ")";
    }
}
