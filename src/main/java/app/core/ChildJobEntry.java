package app.core;

/** A child job that a parent job (no2) attaches, so cancellation of the parent reaches it. */
public interface ChildJobEntry {
}
