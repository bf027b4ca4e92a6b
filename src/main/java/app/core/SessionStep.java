/*
 * Enum of five session steps with no fields or methods.
 */
package app.core;

public enum SessionStep {
    STOPP,
    TOKEN_NEU,
    SITZUNG_PRUEFEN,
    WARTEN_LANG,
    RUECKZUG
}
