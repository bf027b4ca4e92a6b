/*
 * Empty abstract type that gives its subclasses only a common supertype.
 */
package app.core;

public abstract class BaseModel {}
