package app.core;

/**
 * Concrete subclass with no members of its own. Behaviour comes from AppUtils5.
 */
public final class AppUtilsImpl extends AppUtils5 {
}
