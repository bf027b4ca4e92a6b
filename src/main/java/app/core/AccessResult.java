/*
 * Six result constants, OK first and FEHLER last, with ordinals following this order.
 */
package app.core;

public enum AccessResult {
    OK,
    PASSWORT_NOETIG,
    PASSWORT_FALSCH,
    GESPERRT,
    KEIN_HAUPTSCHLUESSEL,
    FEHLER
}
