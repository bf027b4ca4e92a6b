/*
 * Empty abstract base type with no fields, constructors or methods of its own.
 */
package app.core;

public abstract class AbstractHelper {
}
