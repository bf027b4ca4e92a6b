package app.ui;

/**
 * Why the meeting lobby (TaskRunner2) keeps a user from joining; NONE means the user may join.
 * The lobby picks its status text by ordinal, so the order is NONE, LOCKED, ENDED, DISABLED,
 * TOO_EARLY, E2EE_UNSUPPORTED.
 */
public enum LobbyState {
    NONE,
    LOCKED,
    ENDED,
    DISABLED,
    TOO_EARLY,
    E2EE_UNSUPPORTED
}
