/*
 * A single shared ContentBase instance that adds no state or behavior of its own.
 */
package app.core;

public final class NoOpDefault extends ContentBase {
    public static final NoOpDefault INSTANCE = new NoOpDefault();
}
