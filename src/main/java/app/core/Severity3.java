package app.core;

/** Severity of a row of the security report; the ordinal order OK, WARN, BAD is relied upon. */
public enum Severity3 {
    OK,
    WARN,
    BAD,
    INFO,
    NEUTRAL
}
