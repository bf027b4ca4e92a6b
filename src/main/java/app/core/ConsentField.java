/*
 * Declares six constants, PAKET to EINWILLIGUNG, in this fixed order.
 */
package app.core;

public enum ConsentField {
    PAKET,
    NAME,
    EMAIL,
    FIRMA,
    ANWENDUNGSFALL,
    EINWILLIGUNG;
}
