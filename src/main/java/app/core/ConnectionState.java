/*
 * Names the five states a connection can move through, including reconnecting and resuming.
 */
package app.core;

public enum ConnectionState {
   CONNECTING, CONNECTED, DISCONNECTED, RECONNECTING, RESUMING;
}
