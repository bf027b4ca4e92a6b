/*
 * Holds one call participant as seven final fields, with value equality and hashing over all of
 * them. Its display name falls back from real name to username to a placeholder built from the id.
 */
package app.core;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class CallParticipant {
    public final int userId;
    public final boolean isMe;
    public final String username;
    public final String firstname;
    public final String lastname;
    public final String avatar;
    public final String joinedAt;

    public CallParticipant(int userId, String username, String firstname, String lastname, String avatar, String joinedAt, boolean isMe) {
        this.userId = userId;
        this.isMe = isMe;
        this.username = username;
        this.firstname = firstname;
        this.lastname = lastname;
        this.avatar = avatar;
        this.joinedAt = joinedAt;
    }

    public final String getDisplayName() {
        // keep only the non-blank name parts
        ArrayList<String> parts = new ArrayList<>();
        // First and last name are joined with one space after blanks are dropped, so ("Ann", " ")
        // gives "Ann". Two blanks give an empty string that fails the check below.
        for (Object part : CollectionsKt.arrayListOf(new String[]{this.firstname, this.lastname})) {
            if (!StringUtils.isBlank((String) part)) {
                parts.add((String) part);
            }
        }
        // A limit of -1 means no truncation, so the "..." marker is never applied.
        String raw = CollectionsKt.joinToString(parts, " ", "", "", -1, "...", null);
        if (!StringUtils.isBlank(raw)) {
            return raw;
        }
        String name = this.username;
        if (!StringUtils.isBlank(name)) {
            return name;
        }
        // Last resort, reached only when both the joined name and username are blank.
        return ViewUtils.concat(this.userId, "User ");
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CallParticipant)) {
            return false;
        }
        CallParticipant that = (CallParticipant) other;
        // Strings are compared with equals, so this object's string fields must be non-null; a
        // null field on the other side just yields false.
        return this.userId == that.userId && this.isMe == that.isMe && this.username.equals(that.username) && this.firstname.equals(that.firstname) && this.lastname.equals(that.lastname) && this.avatar.equals(that.avatar) && this.joinedAt.equals(that.joinedAt);
    }

    public final int hashCode() {
        int result = Integer.hashCode(this.userId);
        // Folds in the same seven fields that equals compares, with 31 at each step, so equal
        // participants get equal hashes.
        return this.joinedAt.hashCode() + HashUtils.combineHash(HashUtils.combineHash(HashUtils.combineHash(HashUtils.combineHash(StringJoiner.combineHash(result * 31, 31, this.isMe), 31, this.username), 31, this.firstname), 31, this.lastname), 31, this.avatar);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("CallParticipant(userId=");
        sb.append(this.userId);
        sb.append(", isMe=");
        sb.append(this.isMe);
        sb.append(", username=");
        AppHelpers5.appendAll4(sb, this.username, ", firstname=", this.firstname, ", lastname=");
        AppHelpers5.appendAll4(sb, this.lastname, ", avatar=", this.avatar, ", joinedAt=");
        return ViewUtils.appendAndBuild(sb, this.joinedAt, ")");
    }
}
