/*
 * Marker type that adds no members of its own to FunctionModifiers.
 */
package app.core;

public interface ContentSource extends FunctionModifiers {
}
