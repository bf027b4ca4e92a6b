/*
 * Shared instance of UiEventBase that adds no members of its own.
 */
package app.core;

public final class NoOpFallback extends UiEventBase {
   public static final NoOpFallback INSTANCE = new NoOpFallback();
}
