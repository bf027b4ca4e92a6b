package app.core;

import java.util.List;
import java.util.Set;

/**
 * A page's team workspace as api_ws_team.php?action=list reports it for the signed-in user:
 * whether the workspace is enabled, the user's role and permissions, the team members with count
 * and limit, the roles the user may grant, the page name and the invite quota (inviteCount is the
 * number of invites left, -1 when unknown; inviteLimit 0 when there is no quota).
 */
public final class PermissionResult {
    public final boolean enabled;
    public final String role;
    public final Set<String> permissions;
    public final List<Person3> members;
    public final int memberCount;
    public final int memberLimit;
    public final List<String> roles;
    public final String pageName;
    public final int inviteCount;
    public final int inviteLimit;
    /** Managing the team needs an enabled workspace and the "team.manage" permission. */
    public final boolean canManage;

    public PermissionResult(boolean enabled, String role, Set<String> permissions, List<Person3> members, int memberCount, int memberLimit, List<String> roles, String pageName, int inviteCount, int inviteLimit) {
        this.enabled = enabled;
        this.role = role;
        this.permissions = permissions;
        this.members = members;
        this.memberCount = memberCount;
        this.memberLimit = memberLimit;
        this.roles = roles;
        this.pageName = pageName;
        this.inviteCount = inviteCount;
        this.inviteLimit = inviteLimit;
        this.canManage = enabled && permissions.contains("team.manage");
    }
}
