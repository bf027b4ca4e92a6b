/*
 * Immutable record of one user's id, names, status, ban state, role and last activity; equals,
 * hashCode and toString each use all eight fields.
 */
package app.core;

public final class UserInfo extends ReportBase {

    public final int id;

    public final String username;
    public final String displayName;
    public final String status;

    public final boolean banned;
    public final String bannedUntil;
    public final String role;
    public final String lastActive;

    public UserInfo(int id, String username, String displayName, String status, String bannedUntil, String role, String lastActive, boolean banned) {

        this.id = id;
        this.username = username;
        this.displayName = displayName;
        this.status = status;

        this.banned = banned;
        this.bannedUntil = bannedUntil;
        this.role = role;
        this.lastActive = lastActive;
    }

    /**
     * Reference equality returns true at once. Otherwise obj must be a UserInfo and every field
     * must match, id and banned by ==, the six strings by equals, and the first mismatch ends the
     * check.
     */
    @Override
    public final boolean equals(Object obj) {

        if (this != obj) {
            if (obj instanceof UserInfo) {
                UserInfo userInfo = (UserInfo) obj;
                if (id == userInfo.id && username.equals(userInfo.username) && displayName.equals(userInfo.displayName) && status.equals(userInfo.status)) {

                    if (banned == userInfo.banned && bannedUntil.equals(userInfo.bannedUntil) && role.equals(userInfo.role) && lastActive.equals(userInfo.lastActive)) {
                        return true;
                    }
                }
            }
            return false;
        }

        return true;
    }

    /**
     * Starts from id's hash times 31, folds in username, displayName, status, banned, bannedUntil
     * and role through the 31-based helpers, then adds lastActive's hash at the end.
     */
    @Override
    public final int hashCode() {
        int hashBoolean = StringJoiner.hashBoolean(HashHelper.hashString(HashHelper.hashString(HashHelper.hashString(Integer.hashCode(this.id) * 31, 31, this.username), 31, this.displayName), 31, this.status), 31, this.banned);
        return this.lastActive.hashCode() + HashHelper.hashString(HashHelper.hashString(hashBoolean, 31, this.bannedUntil), 31, this.role);
    }

    /**
     * Builds text labeled with the literals shown, Nutzer(id=..., username=..., display=...,
     * status=..., banned=..., bannedUntil=..., role=..., lastActive=...), by chaining four helpers
     * on one StringBuilder.
     */
    @Override
    public final String toString() {
        StringBuilder builder = StringBuilders.newBuilderFive(this.id, "Nutzer(id=", ", username=", this.username, ", display=");
        StringBuilders.appendAll4(builder, this.displayName, ", status=", this.status, ", banned=");
        JsonFieldReader.appendBooleanAndStrings(builder, this.banned, ", bannedUntil=", this.bannedUntil, ", role=");
        return StringBuilders.appendFour(builder, this.role, ", lastActive=", this.lastActive, ")");
    }
}
