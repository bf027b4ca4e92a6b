package app.core;

/**
 * Marker type of the listeners that are told about a change (ResultListener ...).
 */
public interface ChangeListener {
}
