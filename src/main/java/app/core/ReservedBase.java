/*
 * Empty abstract base with no members; subclasses gain only the type from it.
 */
package app.core;

public abstract class ReservedBase {}
