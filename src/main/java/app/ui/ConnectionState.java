/*
 * Connection status values CONNECTING, OK_POLLING, OK_WS and FAILED, carrying no data.
 */
package app.ui;

public enum ConnectionState {
    CONNECTING,
    OK_POLLING,
    OK_WS,
    FAILED;

    ConnectionState() {
    }
}
