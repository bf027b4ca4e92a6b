/*
 * Exposes a session's current StateMarker together with whether that session is active.
 */
package app.core;

public interface ActiveSessionSource {
    StateMarker getSession();

    boolean isActive();
}
