/*
 * An immutable pairing of a department name with its list of people, with value equality over both
 * fields.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DepartmentGroup {

    public final String department;

    public final List people;

    /**
     * department must be non-null, since getClass throws otherwise. people is not checked, yet
     * equals and hashCode dereference it, so a null list fails there.
     */
    public DepartmentGroup(String department, List people) {
        department.getClass();

        this.department = department;
        this.people = people;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof DepartmentGroup)) {
                return false;
            }

            DepartmentGroup g2 = (DepartmentGroup) o;
            if (!Intrinsics.areEqual(this.department, g2.department) || !this.people.equals(g2.people)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Standard multiplier-31 combination: 31 * department hash + people hash, built from the
        // same two fields equals compares.
        int r = this.department.hashCode() * 31;
        return this.people.hashCode() + r;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Group(department=");
        sb.append(this.department);
        sb.append(", people=");
        sb.append(this.people);
        sb.append(")");
        return sb.toString();
    }
}
