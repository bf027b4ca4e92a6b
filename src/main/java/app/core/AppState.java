/*
 * Process-wide singleton holding one counter and one shared BufferPool.
 */
package app.core;

public final class AppState {
    public static final AppState instance = new AppState();
    public int counter;

    public final BufferPool pool = new BufferPool();
}
