/*
 * An empty ContentSpec implementation that adds no members or behaviour of its own.
 */
package app.core;

public final class NoOpHandler implements ContentSpec {
}
