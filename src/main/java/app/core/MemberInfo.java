/*
 * Immutable record of one member's account details, role and security flags. It provides value
 * equality, a hash code over the same fields and a readable text form.
 */
package app.core;

public final class MemberInfo {
    public final int userId;

    public final String username;

    public final String name;
    public final String role;
    public final String roleLabel;
    public final String since;
    public final String title;
    public final String department;
    public final String revokedAt;
    public final boolean has2fa;
    public final boolean hasPasskey;
    public final boolean policyOk;

    /**
     * Arguments come in a different order from the field declarations: name comes before username,
     * and title and department come before since.
     */
    public MemberInfo(int userId, String name, String username, String role, String roleLabel,
            String title, String department, String since, String revokedAt,
            boolean has2fa, boolean hasPasskey, boolean policyOk) {
        this.userId = userId;
        this.name = name;
        this.username = username;
        this.role = role;
        this.roleLabel = roleLabel;
        this.title = title;
        this.department = department;
        this.since = since;
        this.revokedAt = revokedAt;
        this.has2fa = has2fa;
        this.hasPasskey = hasPasskey;
        this.policyOk = policyOk;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MemberInfo)) return false;
        MemberInfo o = (MemberInfo) other;
        // Every string field is compared by calling equals on this instance, so a null in any of
        // them makes equals throw NullPointerException. Two instances are equal only when all
        // twelve fields match.
        return userId == o.userId && name.equals(o.name) && username.equals(o.username) &&
                role.equals(o.role) && roleLabel.equals(o.roleLabel) && title.equals(o.title) &&
                department.equals(o.department) && since.equals(o.since) && revokedAt.equals(o.revokedAt) &&
                has2fa == o.has2fa && hasPasskey == o.hasPasskey && policyOk == o.policyOk;
    }

    @Override public int hashCode() {
        // Folds the fields in constructor order with multiplier 31, starting from userId times 31,
        // then adds the hash of policyOk last, so equal instances give equal hashes.
        return Boolean.hashCode(policyOk) + CommonUtils.hashBoolean(CommonUtils.hashBoolean(HashUtils.combine(
                HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(
                        HashUtils.combine(HashUtils.combine(Integer.hashCode(userId) * 31, 31, name),
                                31, username), 31, role), 31, roleLabel), 31, title), 31, department),
                        31, since), 31, revokedAt), 31, has2fa), 31, hasPasskey);
    }

    @Override public String toString() {
        // Builds text of the form Member(userId=…, name=…, username=…, role=…, …, policyOk=…),
        // listing every field in that order.
        StringBuilder sb = StringBuilders.newBuilderFive(this.userId, "Member(userId=", ", name=", this.name, ", username=");
        StringBuilders.appendAll4(sb, this.username, ", role=", this.role, ", roleLabel=");
        StringBuilders.appendAll4(sb, this.roleLabel, ", title=", this.title, ", department=");
        StringBuilders.appendAll4(sb, this.department, ", since=", this.since, ", revokedAt=");
        DrawableFactory.appendStringAndBool(sb, this.revokedAt, ", has2fa=", this.has2fa, ", hasPasskey=");
        sb.append(this.hasPasskey).append(", policyOk=").append(this.policyOk).append(")");
        return sb.toString();
    }
}
