/*
 * Four validation results: NONE first, then TEXT_EMPTY, TARGET_EMPTY and TARGET_RANGE.
 */
package app.core;

public enum ValidationError {
    NONE,
    TEXT_EMPTY,
    TARGET_EMPTY,
    TARGET_RANGE
}
