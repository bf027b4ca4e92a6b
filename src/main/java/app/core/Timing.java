/*
 * Enumerates two timing values, UP and SOFORT, with no data of their own.
 */
package app.core;

public enum Timing {
    UP,
    SOFORT;

    Timing() {
    }
}
