/*
 * Three matching modes: exact, inexact and automatic, carrying no other state.
 */
package app.core;

public enum MatchMode {
    EXACT,
    INEXACT,
    AUTOMATIC;

    MatchMode() {
    }
}
