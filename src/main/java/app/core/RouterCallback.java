package app.core;

/**
 * Marks ListenerRouter, the one listener class that serves many callback interfaces; its members
 * come from the interfaces it implements.
 */
public interface RouterCallback {
}
