package app.core;

/**
 * Logging level of the call stack's logger, lowest first: a message is logged when its level is
 * not below the configured one (compared by declaration order). OFF logs nothing.
 */
public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    WTF,
    OFF
}
