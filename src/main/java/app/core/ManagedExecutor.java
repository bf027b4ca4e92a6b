/*
 * An ExecutorService that can also be closed by try-with-resources.
 */
package app.core;

public interface ManagedExecutor extends java.util.concurrent.ExecutorService, AutoCloseable {
}
