package app.core;

/**
 * Result of comparing a downloaded update with what was announced: it matches (PASST), it
 * differs (WEICHT_AB), or it could not be checked (UNPRUEFBAR).
 */
public enum Verdict {
    PASST,
    WEICHT_AB,
    UNPRUEFBAR
}
