/*
 * Three trust levels with ordinals 0, 1 and 2, in declared order.
 */
package app.core;

public enum TrustLevel {
    TRUSTED,
    CAUTION,
    UNTRUSTED
}
