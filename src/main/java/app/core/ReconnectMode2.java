/*
 * Three reconnect choices: the default behaviour, a forced soft reconnect, or a forced full
 * reconnect.
 */
package app.core;

public enum ReconnectMode2 {
    DEFAULT,
    FORCE_SOFT_RECONNECT,
    FORCE_FULL_RECONNECT
}
