/*
 * Interface joining ActionMarker and AnnotationHolder, with no members of its own.
 */
package app.core;

public interface ExtendedCallback extends ActionMarker, AnnotationHolder {
}
