package app.core;

/**
 * The role that an admin-roles user list (its members, or a user search to assign it) is about;
 * tapping a user in that list opens the role actions for that user and this role.
 */
public final class RoleSearchState {
    public final Role role;

    public RoleSearchState(Role role) {
        this.role = role;
    }
}
