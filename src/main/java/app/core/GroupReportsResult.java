/*
 * Holds two lists, reports and team, as one value compared by contents. equals and hashCode use
 * each list's own methods, so neither list may be null.
 */
package app.core;

import java.util.ArrayList;

public final class GroupReportsResult {
    public final ArrayList reports;
    public final ArrayList team;

    public GroupReportsResult(ArrayList reports, ArrayList team) {
        this.reports = reports;
        this.team = team;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof GroupReportsResult)) {
                return false;
            }
            GroupReportsResult other = (GroupReportsResult) obj;
            if (!this.reports.equals(other.reports) || !this.team.equals(other.team)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // reports weighs 31 times team, e.g. hashes 2 and 5 give 2*31+5 = 67.
        return this.team.hashCode() + (this.reports.hashCode() * 31);
    }

    public final String toString() {
        return "GroupReportsResult(reports=" + this.reports + ", team=" + this.team + ")";
    }
}
