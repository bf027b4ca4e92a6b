/*
 * Immutable value holder of eight fields, with value-based equals, hashCode and toString over all
 * of them. Three string fields (updatedAt, profilePic, payload) are treated as nullable. The other
 * strings are used as if never null.
 */
package app.core;

public final class ServerNote {

    public final int targetUserId;

    public final String note;

    public final String updatedAt;

    public final String username;

    public final String displayName;

    public final String profilePic;

    public final String payload;

    public final boolean encrypted;

    public ServerNote(int targetUserId, String note, String updatedAt, String username, String displayName, String profilePic, String payload, boolean encrypted) {
        this.targetUserId = targetUserId;
        this.note = note;
        this.updatedAt = updatedAt;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.payload = payload;
        this.encrypted = encrypted;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ServerNote) {
                ServerNote other = (ServerNote) o;
                // note, username and displayName are compared with equals directly, so they must
                // be non-null on this side. updatedAt, profilePic and payload go through a
                // null-tolerant comparison instead.
                if (this.targetUserId == other.targetUserId && this.note.equals(other.note) && Intrinsics.areEqual(this.updatedAt, other.updatedAt) && this.username.equals(other.username) && this.displayName.equals(other.displayName) && Intrinsics.areEqual(this.profilePic, other.profilePic) && Intrinsics.areEqual(this.payload, other.payload) && this.encrypted == other.encrypted) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds fields in declaration order, multiplying the running value by 31 between fields.
        // Nullable strings add 0 when null, so equal notes always hash equally.
        int hash = HashUtils.combineHash(Integer.hashCode(this.targetUserId) * 31, 31, this.note);
        String str = this.updatedAt;
        int hash2 = HashUtils.combineHash(HashUtils.combineHash((hash + (str == null ? 0 : str.hashCode())) * 31, 31, this.username), 31, this.displayName);
        String str2 = this.profilePic;
        int hash3 = (hash2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.payload;
        int hash4 = (hash3 + (str3 != null ? str3.hashCode() : 0)) * 31;
        // The boolean's hash is added last, with no further multiply.
        return Boolean.hashCode(this.encrypted) + hash4;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ServerNote(targetUserId=");
        sb.append(this.targetUserId);
        sb.append(", note=");
        sb.append(this.note);
        sb.append(", updatedAt=");
        sb.append(this.updatedAt);
        sb.append(", username=");
        sb.append(this.username);
        sb.append(", displayName=");
        sb.append(this.displayName);
        sb.append(", profilePic=");
        sb.append(this.profilePic);
        sb.append("");
        return DrawableFactory.appendStringBoolean(sb, this.payload, ", encrypted=", this.encrypted, ")");
    }
}
