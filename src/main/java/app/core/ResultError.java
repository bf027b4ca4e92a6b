package app.core;

/** Outcome of sending a reply from a notification. */
public enum ResultError {
    SENT,
    QUEUED,
    FAILED
}
