/*
 * Immutable value holder for a page's admin list, its admin count and limit, and an availability
 * flag. equals and hashCode both cover all four fields, and toString prints them in declaration
 * order.
 */
package app.core;

import java.util.ArrayList;

/** Admin team of a page. */
public final class PageTeam {
    /**
     * Must not be null: equals and hashCode call it directly, and its equality decides whether two
     * teams match.
     */
    public final ArrayList members;
    public final int adminCount;
    public final int maxAdmins;
    public final boolean available;

    public PageTeam(int adminCount, int maxAdmins, ArrayList members, boolean available) {
        this.members = members;
        this.adminCount = adminCount;
        this.maxAdmins = maxAdmins;
        this.available = available;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PageTeam) {
                PageTeam other = (PageTeam) o;
                if (members.equals(other.members) && adminCount == other.adminCount && maxAdmins == other.maxAdmins
                        && available == other.available) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the list hash and folds in adminCount and maxAdmins through HashHelper.mix,
        // then adds the flag's hash. The fields are the same ones equals compares.
        int hash = members.hashCode() * 31;
        int hash1 = HashHelper.mix(adminCount, hash, 31);
        int hash2 = HashHelper.mix(maxAdmins, hash1, 31);
        return Boolean.hashCode(available) + hash2;
    }

    @Override
    public final String toString() {
        return "PageTeam(members=" + members + ", adminCount=" + adminCount + ", maxAdmins=" + maxAdmins
                + ", available=" + available + ")";
    }
}
