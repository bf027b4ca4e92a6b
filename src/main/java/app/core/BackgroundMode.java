/*
 * Three background choices: keep as is, translucent or opaque.
 */
package app.core;

public enum BackgroundMode {
    UNCHANGED,
    TRANSLUCENT,
    OPAQUE,
}
