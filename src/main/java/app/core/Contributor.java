/*
 * Immutable value holding one contributor's id, names, optional picture, verified flag and post
 * count, with equality and hashing over all six fields and a readable toString.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class Contributor {
    public final int contributorId;
    public final String displayName;
    public final boolean isVerified;
    /**
     * The only field compared with a null-safe check and hashed as 0 when null, so it may be
     * absent; username and displayName are dereferenced directly and must not be null.
     */
    public final String profilePic;
    public final int postCount;
    public final String username;

    public Contributor(int contributorId, String username, String displayName, String profilePic, boolean isVerified, int postCount) {
        this.contributorId = contributorId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.isVerified = isVerified;
        this.postCount = postCount;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Contributor)) {
            return false;
        }
        Contributor contributor = (Contributor) obj;
        // All six fields take part, so two contributors with the same id but different post counts
        // are not equal.
        return this.contributorId == contributor.contributorId && this.username.equals(contributor.username) && this.displayName.equals(contributor.displayName) && Intrinsics.areEqual(this.profilePic, contributor.profilePic) && this.isVerified == contributor.isVerified && this.postCount == contributor.postCount;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds the fields into the hash in the order id, username, displayName, profilePic,
        // isVerified, postCount, which are the same fields equals compares, so equal objects hash
        // alike.
        int hash = HashUtils.mixString(HashUtils.mixString(Integer.hashCode(this.contributorId) * 31, 31, this.username), 31, this.displayName);
        String pic = this.profilePic;
        return Integer.hashCode(this.postCount) + CommonUtils.hashBoolean((hash + (pic == null ? 0 : pic.hashCode())) * 31, 31, this.isVerified);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = BuilderHelpers.startBuilder(this.contributorId, "Contributor(id=", ", username=", this.username, ", displayName=");
        BuilderHelpers.appendParts(builder, this.displayName, ", profilePic=", this.profilePic, ", isVerified=");
        builder.append(this.isVerified);
        builder.append(", postCount=");
        builder.append(this.postCount);
        builder.append(")");
        return builder.toString();
    }
}
