package app.core;

/**
 * Declaration order sets each constant's ordinal, so reordering changes ordinal() values.
 */
public enum SendPolicy {
    SENDEN,          // immer senden
    NACHFRAGEN,      // User fragen
    NICHT_SENDEN     // niemals senden
}
