package app.core;

/**
 * Extends Vector2 without adding any members, giving a separate type with the same behavior.
 */
public final class EmptyPlaceholder3 extends Vector2 {}
