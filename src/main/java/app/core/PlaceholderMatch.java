package app.core;

/** Result of comparing a placeholder with the expected text. */
public enum PlaceholderMatch {
    GLEICH,
    ABWEICHEND,
    KAPUTT
}
