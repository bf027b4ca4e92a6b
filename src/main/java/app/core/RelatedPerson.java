/*
 * Immutable value for a related user with an id, username, display name and optional picture. The
 * constructor rejects a null username or display name, so displayLabel and hashCode can use them
 * directly. equals and hashCode cover all four fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class RelatedPerson {
    public final String displayName;
    public final String profilePic;
    public final int userId;
    public final String username;

    public RelatedPerson(String str, String str2, String str3, int i) {
        // getClass throws a NullPointerException on null, which leaves profilePic as the only
        // field that may be null.
        str.getClass();
        str2.getClass();
        this.userId = i;
        this.username = str;
        this.displayName = str2;
        this.profilePic = str3;
    }

    public final String displayLabel() {
        if (StringUtils.isBlank(this.displayName)) {
            String str = this.username;
            return StringUtils.isBlank(str) ? "" : CommonUtils.concatTwo("@", str);
        }
        return this.displayName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelatedPerson)) {
            return false;
        }
        RelatedPerson relatedPerson = (RelatedPerson) obj;
        if (this.userId != relatedPerson.userId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, relatedPerson.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, relatedPerson.displayName)) {
            return false;
        }
        return Intrinsics.areEqual(this.profilePic, relatedPerson.profilePic);
    }

    @Override
    public final int hashCode() {
        int e = HashUtils.mixString(HashUtils.mixString(Integer.hashCode(this.userId) * 31, 31, this.username), 31, this.displayName);
        String str = this.profilePic;
        return e + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        int i = this.userId;
        String str = this.username;
        String str2 = this.displayName;
        String str3 = this.profilePic;
        // The toString output uses the prefix RelPerson rather than the class name.
        StringBuilder sb = new StringBuilder("RelPerson(userId=");
        sb.append(i);
        sb.append(", username=");
        sb.append(str);
        sb.append(", displayName=");
        sb.append(str2);
        sb.append(", profilePic=");
        sb.append(str3);
        sb.append(")");
        return sb.toString();
    }
}
