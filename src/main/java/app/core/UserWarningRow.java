/*
 * Immutable row of warning details for one user, with field-by-field equality, hashing and
 * printing, plus a helper that builds a display name.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class UserWarningRow {
    public final String avatar;
    public final String ago;
    public final int id;
    public final String reason;
    public final String severity;
    public final String expires;
    public final boolean expired;
    public final int userId;
    public final String username;

    /**
     * The ago argument comes before expired in the signature, so callers must follow the parameter
     * order, not the field order.
     */
    public UserWarningRow(int id, int userId, String username, String avatar, String reason, String severity, String expires, String ago, boolean expired) {
        this.id = id;
        this.userId = userId;
        this.username = username;
        this.avatar = avatar;
        this.reason = reason;
        this.severity = severity;
        this.expires = expires;
        this.expired = expired;
        this.ago = ago;
    }

    public final String displayName() {
        String u = this.username;
        if (StringUtils.isBlank(u)) {
            return ViewUtils.prefixed(this.userId, "#");
        }
        return "@".concat(u);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UserWarningRow) {
                UserWarningRow other = (UserWarningRow) obj;
                // avatar is the only field compared null-safely. A null username, reason,
                // severity, expires or ago on this row throws NullPointerException.
                return this.id == other.id && this.userId == other.userId && this.username.equals(other.username) && Intrinsics.areEqual(this.avatar, other.avatar) && this.reason.equals(other.reason) && this.severity.equals(other.severity) && this.expires.equals(other.expires) && this.expired == other.expired && this.ago.equals(other.ago);
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines the fields in the order id, userId, username, avatar, reason, severity,
        // expires, expired, ago, passing 31 at each step. A null avatar contributes 0, which
        // matches the null-safe equals.
        int i = HashUtils.hashInt(this.userId, Integer.hashCode(this.id) * 31, 31);
        int fastHashCode = (HashUtils.hashObject(i, 31, this.username) + (this.avatar == null ? 0 : this.avatar.hashCode())) * 31;
        return this.ago.hashCode() + CommonUtils.hashBoolean(HashUtils.hashObject(HashUtils.hashObject(HashUtils.hashObject(fastHashCode, 31, this.reason), 31, this.severity), 31, this.expires), 31, this.expired);
    }

    public final String toString() {
        // Produces Row(id=..., userId=..., username=..., avatar=..., reason=..., severity=...,
        // expires=..., expired=..., ago=...) with the fields in that order.
        StringBuilder builder = AppHelpers2.buildSequence("Row(id=", this.id, ", userId=", this.userId, ", username=");
        AppHelpers5.appendAll4(builder, this.username, ", avatar=", this.avatar, ", reason=");
        AppHelpers5.appendAll4(builder, this.reason, ", severity=", this.severity, ", expires=");
        DrawableFactory.appendWithFlag(builder, this.expires, ", expired=", this.expired, ", ago=");
        return ViewUtils.appendAndBuild(builder, this.ago, ")");
    }
}
