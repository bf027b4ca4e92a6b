/*
 * Abstract class with an empty body; subclasses gain only a shared supertype.
 */
package app.core;

public abstract class AbstractMarker {
}
