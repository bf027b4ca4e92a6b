/*
 * Final subclass of Placeholder4 that adds no members of its own.
 */
package app.core;

public final class ContentStub extends Placeholder4 {
}
