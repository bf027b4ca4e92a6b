/*
 * A callback where onReady is optional, because it has an empty default body, and onComplete must
 * be implemented.
 */
package app.core;

public interface StepListener {
    default void onReady() {
    }

    void onComplete();
}
