/*
 * Immutable value type for a user who can be mentioned. Equality, hashing and text output cover
 * id, username, displayName and the nullable profilePic.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class MentionUser {
    public final int id;
    public final String username;
    public final String displayName;
    public final String profilePic;

    public MentionUser(String username, String display, String profilePic, int id) {
        this.id = id;
        this.username = username;
        this.displayName = display;
        this.profilePic = profilePic;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MentionUser)) {
            return false;
        }
        MentionUser user = (MentionUser) obj;
        // username and displayName are compared with equals, so both must be non-null; a null
        // username on this side throws NullPointerException. profilePic goes through
        // Intrinsics.areEqual, which also treats two nulls as equal.
        return this.id == user.id && this.username.equals(user.username) && this.displayName.equals(user.displayName) && Intrinsics.areEqual(this.profilePic, user.profilePic);
    }

    @Override
    public final int hashCode() {
        // The hash is ((id*31 + username hash)*31 + displayName hash)*31 + picture hash. For
        // example, id 2 starts the hash at 62. A null profilePic adds 0, which keeps the hash
        // consistent with equals.
        int hashCode = Integer.hashCode(this.id) * 31;
        int code = this.username.hashCode();
        hashCode = (hashCode + code) * 31;
        code = this.displayName.hashCode();
        String str = this.profilePic;
        int combined = hashCode + code;
        int picHash = 0;
        if (str != null) {
            picHash = str.hashCode();
        }
        return combined * 31 + picHash;
    }

    @Override
    public final String toString() {
        // Produces text such as "MentionUser(id=7, username=ana, displayName=Ana,
        // profilePic=null)".
        int i = this.id;
        String name = this.username;
        String display = this.displayName;
        String pic = this.profilePic;
        StringBuilder sb = new StringBuilder();
        sb.append("MentionUser(id=");
        sb.append(i);
        sb.append(", username=");
        sb.append(name);
        sb.append(", displayName=");
        sb.append(display);
        sb.append(", profilePic=");
        sb.append(pic);
        sb.append(")");
        return sb.toString();
    }
}
