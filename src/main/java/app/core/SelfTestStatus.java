package app.core;

/** Level of a self-test / status line. */
public enum SelfTestStatus {
    OK,
    WARN,
    BAD,
    INFO
}
