/*
 * Holds links, hours, roles and a maxUses count in final fields, and compares, hashes and prints
 * itself by all four.
 */
package app.ui;

import java.util.List;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LinkListing {
    public final List links;
    public final List hours;
    public final List roles;
    public final int maxUses;

    public LinkListing(List links, List hours, List roles, int maxUses) {
        this.links = links;
        this.hours = hours;
        this.roles = roles;
        this.maxUses = maxUses;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkListing)) {
            return false;
        }
        LinkListing other = (LinkListing) obj;
        // links and roles are dereferenced directly and must be non-null; hours goes through
        // Intrinsics.areEqual.
        return this.links.equals(other.links) && Intrinsics.areEqual(this.hours, other.hours) && this.roles.equals(other.roles) && this.maxUses == other.maxUses;
    }

    @Override
    public final int hashCode() {
        // Uses the same four fields as equals, so equal listings hash alike. hours is handed to
        // HashUtils.combine as is rather than dereferenced, matching the null-tolerant comparison
        // in equals.
        return Integer.hashCode(this.maxUses) + HashUtils.combine(HashUtils.combine(this.links.hashCode() * 31, 31, this.hours), 31, this.roles);
    }

    @Override
    public final String toString() {
        return "LinkListing(links=" + this.links + ", hours=" + this.hours + ", roles=" + this.roles + ", maxUses=" + this.maxUses + ")";
    }
}
