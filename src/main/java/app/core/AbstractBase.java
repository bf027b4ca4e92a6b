/*
 * Empty abstract base type; it declares no fields, methods or constructors.
 */
package app.core;

public abstract class AbstractBase {
}
