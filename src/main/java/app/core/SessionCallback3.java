package app.core;

/**
 * The function type of arity 7 in ClassReference's arity table (Kotlin's Function7); adds no
 * members to MarkerInterface3.
 */
public interface SessionCallback3 extends MarkerInterface3 {
}
