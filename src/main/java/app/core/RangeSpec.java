/*
 * Declares a marker interface that adds no members to SessionObserver.
 */
package app.core;

public interface RangeSpec extends SessionObserver {
}
