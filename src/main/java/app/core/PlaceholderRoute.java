/*
 * Empty final subclass of AbstractBase2 that adds no members.
 */
package app.core;

public final class PlaceholderRoute extends AbstractBase2 {
}
