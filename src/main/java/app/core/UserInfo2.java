/*
 * Holds a user's numeric id, display name and picture URL in final fields, and compares users by
 * all three. Since equals and hashCode use the same fields, equal users also land in the same
 * bucket of a hash set or map.
 */
package app.core;

/**
 * Basic info about a user.
 */
public final class UserInfo2 {
    /** Numeric id. */
    public final int userId;
    /** Display name. */
    public final String userName;
    /** Picture. */
    public final String picUrl;

    public UserInfo2(int userId, String userName, String picUrl) {
        this.userId = userId;
        this.userName = userName;
        this.picUrl = picUrl;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UserInfo2)) return false;

        UserInfo2 o = (UserInfo2) other;
        // Both the name and the picture must be non-null here and in hashCode, or the call throws
        // NullPointerException.
        return userId == o.userId && userName.equals(o.userName) && picUrl.equals(o.picUrl);
    }

    @Override
    public final int hashCode() {
        int result = userId;
        // Mixes the fields with the multiplier 31, and int overflow simply wraps. For id 7 the
        // result is 6727 + 31 × the name's hash + the picture's hash.
        result = 31 * result + userName.hashCode();
        result = 31 * result + picUrl.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "U(id=" + userId + ", name=" + userName + ", pic=" + picUrl + ")";
    }
}
