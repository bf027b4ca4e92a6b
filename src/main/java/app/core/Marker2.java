/*
 * Empty marker interface with no methods; types take it on by implementing it.
 */
package app.core;

public interface Marker2 {}
