package app.core;

import me.velrator.friendstime.AdminUsersActivity;

/**
 * An entry of the admin role dialog (AdminUserAction kind 0): picking it gives user userId the
 * role. kind is the variant its caller passes; every kind sets the role.
 */
public final class AdminRoleAction implements Action {
    public final AdminUsersActivity activity;
    public final int userId;
    public final String role;
    public final int kind;

    public AdminRoleAction(AdminUsersActivity activity, int userId, String role, int kind) {
        this.activity = activity;
        this.userId = userId;
        this.role = role;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.activity.setRole(this.userId, this.role);
        return UnitValue.INSTANCE;
    }
}
