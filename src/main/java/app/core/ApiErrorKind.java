package app.core;

/**
 * Kind of a failed API call, derived from the HTTP status and the body.
 */
public enum ApiErrorKind {
    // Same order as FetchStatus: CommunityNotesController.getErrorMessage switches on the ordinal.
    NETWORK,
    RATE_LIMIT,
    CONSENT,
    NOT_FOUND,
    FORBIDDEN,
    SERVER
}
