/*
 * Two sizing modes, FILL and FIT, with no extra data.
 */
package app.core;

public enum FitMode {
    FILL,
    FIT
}
