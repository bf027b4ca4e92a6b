/*
 * Three constants, with ordinals in order PASST, WEICHT_AB, UNPRUEFBAR.
 */
package app.core;

public enum CheckResult2 {
    PASST,
    WEICHT_AB,
    UNPRUEFBAR
}
