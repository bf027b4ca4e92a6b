/*
 * Five connection event kinds, plain constants carrying no data.
 */
package app.ui;

public enum ConnectionEvent {
    SPEAKER_UPDATE,
    NODE_FAILURE,
    MIGRATION,
    SERVER_LEAVE,
    SERVER_LEAVE_FULL_RECONNECT;

    ConnectionEvent() {}
}
