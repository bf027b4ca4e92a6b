/*
 * Lists four connection phases: connecting, two connected variants, and failed.
 */
package app.core;

public enum ConnectionState3 {
    CONNECTING,
    OK_POLLING,
    OK_WS,
    FAILED
}
