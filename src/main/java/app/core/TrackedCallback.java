package app.core;

/**
 * The function type of arity 8 in ClassReference's arity table (Kotlin's Function8); adds no
 * members to MarkerInterface3.
 */
public interface TrackedCallback extends MarkerInterface3 {

}
