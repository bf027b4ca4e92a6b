package app.core;

/**
 * Marker of a Kotlin collection type seen from Java (as the mutable/read-only markers of
 * kotlin.jvm.internal): declares no members.
 */
public interface BaseContract {
}
