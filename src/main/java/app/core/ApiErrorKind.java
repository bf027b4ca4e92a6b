package app.core;

/**
 * Kind of a failed API call, derived from the HTTP status and the body.
 */
public enum ApiErrorKind {
    CONSENT,
    RATE_LIMIT,
    NOT_FOUND,
    FORBIDDEN,
    SERVER
}
