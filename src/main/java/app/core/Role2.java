/*
 * Four roles declared in the order USER, STAFF, TEAM, ADMIN, which fixes their ordinals 0 to 3.
 */
package app.core;

public enum Role2 {
    USER,
    STAFF,
    TEAM,
    ADMIN
}
