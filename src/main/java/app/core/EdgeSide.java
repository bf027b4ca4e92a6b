/*
 * Selects which edges apply: none, the start, the end or both.
 */
package app.core;

public enum EdgeSide {
    NONE,
    START,
    END,
    BOTH
}
