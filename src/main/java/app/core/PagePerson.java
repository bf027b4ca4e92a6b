/*
 * Value describing one person linked to a page: user id, username, display name, optional profile
 * picture, role and whether they were invited.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PagePerson {

    public final int userId;
    public final String username;
    public final String displayName;
    public final String profilePic;
    public final String role;
    public final boolean invited;

    public PagePerson(final int userId, final String username, final String displayName, final String profilePic, final String role, final boolean invited) {

        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.role = role;
        this.invited = invited;

    }

    @Override
    public final boolean equals(final Object object) {

        // profilePic is compared with Intrinsics.areEqual because it may be null. username,
        // displayName and role use equals directly, so a null in any of them makes equals throw.
        return this == object || (object instanceof PagePerson && this.userId == ((PagePerson) object).userId && this.username.equals(((PagePerson) object).username) && this.displayName.equals(((PagePerson) object).displayName) && Intrinsics.areEqual(this.profilePic, ((PagePerson) object).profilePic) && this.role.equals(((PagePerson) object).role) && this.invited == ((PagePerson) object).invited);

    }

    @Override
    public final int hashCode() {

        // The fields are folded in declaration order with multiplier 31, and a null profilePic
        // adds 0. This keeps the hash consistent with equals.
        final int hash = AppHelpers4.hashStringFiveTimes(AppHelpers4.hashStringFiveTimes(Integer.hashCode(this.userId) * 31, 31, this.username), 31, this.displayName);
        final String profilePic = this.profilePic;
        final int hash2 = AppHelpers4.hashStringFiveTimes((hash + (profilePic == null ? 0 : profilePic.hashCode())) * 31, 31, this.role);

        return Boolean.hashCode(this.invited) + hash2;

    }

    @Override
    public final String toString() {

        return "PagePerson(userId=" + this.userId + ", username=" + this.username + ", displayName=" + this.displayName + ", profilePic=" + this.profilePic + ", role=" + this.role + ", invited=" + this.invited + ")";

    }

}
