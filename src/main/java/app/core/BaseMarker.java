/*
 * An abstract class with no members, so subclasses get no state or behavior from it.
 */
package app.core;

public abstract class BaseMarker {
}
