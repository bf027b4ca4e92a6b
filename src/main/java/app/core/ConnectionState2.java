/*
 * Lists four connection states in a fixed declaration order.
 */
package app.core;

public enum ConnectionState2 {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    RECONNECTING
}
