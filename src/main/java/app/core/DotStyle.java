/*
 * Three dot drawing choices, NONE, CIRCLE and PILL, with no attached data.
 */
package app.core;

public enum DotStyle {
    NONE,
    CIRCLE,
    PILL
}
