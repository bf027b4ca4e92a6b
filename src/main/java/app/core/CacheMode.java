/*
 * Three cache levels; declaration order fixes their ordinals as FULL 0, PARTIAL 1 and NONE 2.
 */
package app.core;

public enum CacheMode {
    FULL,
    PARTIAL,
    NONE;

    CacheMode() {
    }
}
