/*
 * Empty abstract base class that declares no fields or methods itself.
 */
package app.core;

public abstract class MarkerBase {
}
