/*
 * Immutable value type for a user record, with value-based equals, hashCode and toString over all
 * six fields. Two instances with the same data compare equal and hash alike, so they can serve as
 * keys in hash-based collections.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class ImprintUser {
    public final int id;
    public final String username;
    public final String displayName;
    public final String profilePic;
    /**
     * The only field treated as nullable: equals and hashCode handle null specially, and toString
     * prints it as "null".
     */
    public final String memberSince;
    public final boolean emailConfirmed;

    public ImprintUser(int id, String username, String displayName, String profilePic, String memberSince, boolean emailConfirmed) {
        this.id = id;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.memberSince = memberSince;
        this.emailConfirmed = emailConfirmed;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof ImprintUser)) {
            return false;
        }
        ImprintUser user = (ImprintUser) other;
        // memberSince goes through Intrinsics.areEqual because it may be null. The other strings are
        // compared with equals directly.
        return this.id == user.id && this.username.equals(user.username) && this.displayName.equals(user.displayName) && this.profilePic.equals(user.profilePic) && Intrinsics.areEqual(this.memberSince, user.memberSince) && this.emailConfirmed == user.emailConfirmed;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier scheme, chaining the three non-null strings through
        // HashUtils.combine. A null memberSince adds 0 before the last multiply, and the boolean's
        // hash is added at the end.
        int hash = HashUtils.combine(HashUtils.combine(HashUtils.combine(Integer.hashCode(this.id) * 31, 31, this.username), 31, this.displayName), 31, this.profilePic);
        String since = this.memberSince;
        return Boolean.hashCode(this.emailConfirmed) + ((hash + (since == null ? 0 : since.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        int userId = this.id;
        String name = this.username;
        String display = this.displayName;
        String picture = this.profilePic;
        String since = this.memberSince;
        boolean confirmed = this.emailConfirmed;
        // The output has the form ImprintUser(id=..., username=..., ..., emailConfirmed=...), with
        // the fields in declaration order.
        StringBuilder builder = AppHelpers5.newBuilderFive(userId, "ImprintUser(id=", ", username=", name, ", displayName=");
        builder.append(display);
        builder.append(", profilePic=");
        builder.append(picture);
        builder.append(", memberSince=");
        builder.append(since);
        builder.append(", emailConfirmed=");
        builder.append(confirmed);
        builder.append(")");
        return builder.toString();
    }
}
