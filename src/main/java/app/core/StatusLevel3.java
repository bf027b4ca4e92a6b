package app.core;

/** Level of a self-test / status line. */
public enum StatusLevel3 {
    OK,
    WARN,
    BAD,
    INFO
}
