package app.core;

/**
 * Single-method callback for a unit of work that takes no arguments and returns no result.
 */
public interface Task {
    void execute();
}
