/*
 * Single-method interface: implementers provide a no-argument dispose() with no result.
 */
package app.core;

public interface Disposable {
    void dispose();
}
