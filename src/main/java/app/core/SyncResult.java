/*
 * Defines four result constants with no fields or behaviour.
 */
package app.core;

public enum SyncResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
