/*
 * Five named constants with no fields or behaviour of their own.
 */
package app.core;

public enum CallEventType {
    SPEAKER_UPDATE,
    NODE_FAILURE,
    MIGRATION,
    SERVER_LEAVE,
    SERVER_LEAVE_FULL_RECONNECT
}
