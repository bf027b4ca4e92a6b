package app.core;

/**
 * Moderation settings of a group as api_groups returns them under "settings": the slow-mode
 * interval in seconds, whether joining and posting need approval, and whether post approval is
 * ready to be switched on.
 */
public final class GroupModSettings {
    public final int slowModeSeconds;
    public final boolean joinApproval;
    public final boolean postApproval;
    public final boolean postApprovalReady;

    public GroupModSettings(int slowModeSeconds, boolean joinApproval, boolean postApproval, boolean postApprovalReady) {
        this.slowModeSeconds = slowModeSeconds;
        this.joinApproval = joinApproval;
        this.postApproval = postApproval;
        this.postApprovalReady = postApprovalReady;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupModSettings)) {
            return false;
        }
        GroupModSettings other = (GroupModSettings) obj;
        return slowModeSeconds == other.slowModeSeconds && joinApproval == other.joinApproval
                && postApproval == other.postApproval && postApprovalReady == other.postApprovalReady;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(slowModeSeconds);
        result = result * 31 + Boolean.hashCode(joinApproval);
        result = result * 31 + Boolean.hashCode(postApproval);
        return result * 31 + Boolean.hashCode(postApprovalReady);
    }

    @Override
    public String toString() {
        return "GroupModSettings(slowModeSeconds=" + slowModeSeconds + ", joinApproval=" + joinApproval
                + ", postApproval=" + postApproval + ", postApprovalReady=" + postApprovalReady + ")";
    }
}
