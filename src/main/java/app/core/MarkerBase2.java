package app.core;

/**
 * Declares no members, so it serves only as a common type.
 */
public abstract class MarkerBase2 {
}
