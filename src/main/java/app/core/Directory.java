/*
 * Value type for a list of people plus an edit flag. Equality and hashing use both fields, so two
 * instances with equal lists and the same flag compare equal.
 */
package app.core;

import java.util.ArrayList;

public final class Directory {

    public final ArrayList people;

    public final boolean canEdit;

    public Directory(ArrayList people, boolean canEdit) {
        this.people = people;
        this.canEdit = canEdit;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Directory) {
                Directory other = (Directory) obj;
                if (this.people.equals(other.people) && this.canEdit == other.canEdit) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the list hash times 31 plus the flag's hash, covering the same fields that
        // equals compares.
        return Boolean.hashCode(this.canEdit) + (this.people.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Directory(people=" + this.people + ", canEdit=" + this.canEdit + ")";
    }
}
