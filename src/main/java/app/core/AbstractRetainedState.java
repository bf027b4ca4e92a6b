package app.core;

/**
 * Base of the static sequence helpers in FlowUtilsKt (a part of Kotlin's SequencesKt facade); it
 * adds no members of its own.
 */
public abstract class AbstractRetainedState {}
