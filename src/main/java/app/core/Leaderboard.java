package app.core;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A group's leaderboard as the server sends it (action leaderboard): whether the board is
 * available, its rows (LeaderEntry, best rank first) and the period it covers.
 */
public final class Leaderboard {
    public final boolean available;
    public final ArrayList entries;
    public final String period;

    public Leaderboard(boolean available, ArrayList entries, String period) {
        this.available = available;
        this.entries = entries;
        this.period = period;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Leaderboard)) {
            return false;
        }
        Leaderboard other = (Leaderboard) obj;
        return this.available == other.available && Objects.equals(this.entries, other.entries) && Objects.equals(this.period, other.period);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.available, this.entries, this.period);
    }

    @Override
    public final String toString() {
        return "G5Leaderboard(available=" + this.available + ", entries=" + this.entries + ", period=" + this.period + ")";
    }
}
