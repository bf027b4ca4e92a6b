/*
 * Disposable job that can be cancelled with a cause and can report its parent task.
 */
package app.core;

public interface CoroutineJob extends Disposable {
    boolean cancel(Throwable th);

    CoroutineTask getParent();
}
