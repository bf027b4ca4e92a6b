/*
 * Holds one static volatile flag, loaded, which starts false and whose writes are visible across
 * threads.
 */
package app.core;

public abstract class LoadedState {

    public static volatile boolean loaded = false;
}
