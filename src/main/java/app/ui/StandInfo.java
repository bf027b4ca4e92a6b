/*
 * Immutable record of a user's standing, holding team and super-admin flags, a numeric level, a
 * role name, a set of rights and a map of allowed entries. It is compared by value across all six
 * fields.
 */
package app.ui;

import java.util.HashMap;
import java.util.HashSet;
import app.core.HashSteps;
import app.core.HashUtils;

public final class StandInfo {
    public final boolean team;
    public final boolean superAdmin;
    public final int level;
    public final String role;
    public final HashSet rights;
    public final HashMap allowed;

    public StandInfo(boolean team, boolean superAdmin, int level, String role, HashSet rights, HashMap allowed) {
        this.team = team;
        this.superAdmin = superAdmin;
        this.level = level;
        this.role = role;
        this.rights = rights;
        this.allowed = allowed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StandInfo)) return false;
        StandInfo that = (StandInfo) other;
        // role is dereferenced directly, so a null role throws NullPointerException here instead
        // of comparing unequal.
        return this.team == that.team &&
               this.superAdmin == that.superAdmin &&
               this.level == that.level &&
               this.role.equals(that.role) &&
               this.rights.equals(that.rights) &&
               this.allowed.equals(that.allowed);
    }

    @Override
    public int hashCode() {
        // Folds each field into the running hash with multiplier 31, in declaration order, over
        // the same fields equals compares.
        int result = HashSteps.addBoolean(Boolean.hashCode(this.team) * 31, 31, this.superAdmin);
        result = HashUtils.addString(HashUtils.addInt(this.level, result, 31), 31, this.role);
        result = (this.rights.hashCode() + result) * 31;
        return this.allowed.hashCode() + result;
    }

    @Override
    public String toString() {
        // Prints the last three fields under the labels rolle, rechte and erlaubt rather than
        // their field names.
        return "Stand(team=" + this.team + ", superAdmin=" + this.superAdmin + ", level=" + this.level + ", rolle=" + this.role + ", rechte=" + this.rights + ", erlaubt=" + this.allowed + ")";
    }
}
