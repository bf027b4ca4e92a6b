/*
 * Callback that receives the Throwable from a failed operation.
 */
package app.core;

public interface ErrorCallback extends MarkerInterface {
    void onError(Throwable th);
}
