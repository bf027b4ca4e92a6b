package app.core;

import java.util.Objects;

/**
 * A viewer who joined a live stream, as the joins poll (api_live.php?action=joins_poll) lists
 * them: the row id (the poll cursor), the user's id, display name and avatar URL (null when none)
 * and whether the account is verified. The welcome overlay shows them one by one.
 */
public final class JoinRequest {
    public final int id;
    public final int userId;
    public final String displayName;
    public final String avatarUrl;
    public final boolean verified;

    public JoinRequest(int id, int userId, String displayName, String avatarUrl, boolean verified) {
        this.id = id;
        this.userId = userId;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.verified = verified;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JoinRequest)) {
            return false;
        }
        JoinRequest other = (JoinRequest) obj;
        return this.id == other.id && this.userId == other.userId && Objects.equals(this.displayName, other.displayName)
                && Objects.equals(this.avatarUrl, other.avatarUrl) && this.verified == other.verified;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.id, this.userId, this.displayName, this.avatarUrl, this.verified);
    }
}
