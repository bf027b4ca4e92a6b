/*
 * Two-method contract, stop and release. The interface fixes no order between the two calls.
 */
package app.core;

public interface Stoppable {
    void release();

    void stop();
}
