package app.core;

/**
 * Pairs a PagedQuery with a role name. Neither can change after construction.
 */
public final class TypedPair {
    public final PagedQuery member;
    public final String roleName;

    public TypedPair(PagedQuery member, String roleName) {
        this.member = member;
        this.roleName = roleName;
    }
}
