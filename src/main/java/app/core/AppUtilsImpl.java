package app.core;

/**
 * Concrete class with no members of its own.
 */
public final class AppUtilsImpl {
}
