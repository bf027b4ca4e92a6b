package app.core;

/**
 * Who may see a catalog feature. The declaration order is the access rule that
 * ft.SearchIndex.isFeatureVisible reads by ordinal: USER is open to everyone, STAFF needs admin
 * or staff, TEAM needs staff or moderator, ADMIN needs admin.
 */
public enum RequiredRole {
    USER,
    STAFF,
    TEAM,
    ADMIN
}
