/*
 * Holds a group with its member and post lists as an immutable-reference value. equals and
 * hashCode compare all three fields.
 */
package app.core;

import java.util.ArrayList;

public final class GroupBundle {
    public final GroupData group;
    public final ArrayList members;
    public final ArrayList posts;

    public GroupBundle(GroupData group, ArrayList members, ArrayList posts) {
        this.group = group;
        this.members = members;
        this.posts = posts;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identical references are equal without any field comparison.
        if (this != obj) {
            if (obj instanceof GroupBundle) {
                GroupBundle groupBundle = (GroupBundle) obj;
                if (this.group.equals(groupBundle.group) && this.members.equals(groupBundle.members) && this.posts.equals(groupBundle.posts)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is seeded with the group's hash times 31 and combined with the members through
        // AppHelpers5. The posts' hash is then added to the result.
        return this.posts.hashCode() + AppHelpers5.hashListTimes(this.members, this.group.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "GroupBundle(group=" + this.group + ", members=" + this.members + ", posts=" + this.posts + ")";
    }
}
