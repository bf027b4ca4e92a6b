/*
 * Four status levels; their ordinals follow declaration order, with OK first and INFO last.
 */
package app.core;

public enum StatusLevel2 {
    OK,
    WARN,
    BAD,
    INFO
}
