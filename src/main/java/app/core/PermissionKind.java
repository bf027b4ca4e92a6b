/*
 * Declares seven plain enum constants with no fields or methods; their order fixes each one's
 * ordinal.
 */
package app.core;

public enum PermissionKind {
    LOCATION,
    BACKGROUND,
    ACTIVITY,
    BATTERY,
    SAVER,
    MAKER,
    NOTIFICATIONS
}
