package app.core;

/**
 * Marker interface with no methods; only the type matters.
 */
public interface Tagged {
}
