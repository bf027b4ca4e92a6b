/*
 * Single-method contract for objects that free their held resources.
 */
package app.core;

public interface Releasable {
    void release();
}
