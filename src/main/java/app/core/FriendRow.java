/*
 * Value holder for one user row: id, username, first and last name, picture and verified flag.
 * equals and hashCode both use all six fields, so two rows with the same data are interchangeable
 * as map keys or list entries.
 */
package app.core;

public final class FriendRow {
    public final int id;
    public final String username;
    public final String firstname;
    public final String lastname;
    public final String profilePic;
    public final boolean verified;

    public FriendRow(int id, String username, String firstname, String lastname, String profilePic, boolean verified) {
        // username and firstname must be non-null: getClass on null throws NullPointerException
        // here, at construction. lastname and profilePic may be null.
        username.getClass();
        firstname.getClass();
        this.id = id;
        this.username = username;
        this.firstname = firstname;
        this.lastname = lastname;
        this.profilePic = profilePic;
        this.verified = verified;
    }

    @Override public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FriendRow)) {
            return false;
        }
        FriendRow row = (FriendRow) other;
        // id and verified are compared directly and the four strings through Intrinsics.areEqual,
        // so the nullable fields are covered as well.
        if (this.id == row.id && Intrinsics.areEqual(this.username, row.username) && Intrinsics.areEqual(this.firstname, row.firstname) && Intrinsics.areEqual(this.lastname, row.lastname) && Intrinsics.areEqual(this.profilePic, row.profilePic) && this.verified == row.verified) {
            return true;
        }
        return false;
    }

    @Override public final int hashCode() {
        // Standard 31-multiplier chain over the fields in declaration order; a null lastname or
        // profilePic contributes 0 to the hash.
        int hash = HashUtils.combine(HashUtils.combine(Integer.hashCode(this.id) * 31, 31, this.username), 31, this.firstname);
        hash = (hash + (this.lastname == null ? 0 : this.lastname.hashCode())) * 31;
        String str = this.profilePic;
        return Boolean.hashCode(this.verified) + ((hash + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override public final String toString() {
        // The text starts with "CFUser(id=", not with this class name.
        StringBuilder sb = AppHelpers5.newBuilderFive(this.id, "CFUser(id=", ", username=", this.username, ", firstname=");
        AppHelpers5.appendAll4(sb, this.firstname, ", lastname=", this.lastname, ", profilePic=");
        return DrawableFactory.finishBuilder(sb, this.profilePic, "", this.verified, ")");
    }
}
