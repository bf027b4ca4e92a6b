package app.core;

/**
 * Declares no members, so it serves only as a common type (the lexicon rows: TextHolder2 headers
 * and TransitionSpec entries).
 */
public abstract class MarkerBase2 {
}
