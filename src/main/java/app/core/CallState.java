/*
 * Lifecycle states of a call, which NativeCallTask sets on the call screen.
 */
package app.core;

public enum CallState {
    CONNECTING,
    RINGING,
    CONNECTED,
    RECONNECTING,
    DROPPED,
    ENDED;
}
