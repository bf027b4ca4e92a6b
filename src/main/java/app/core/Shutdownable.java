package app.core;

/**
 * Something that can be shut down.
 */
public interface Shutdownable {
    boolean isActive();

    void shutdown();
}
