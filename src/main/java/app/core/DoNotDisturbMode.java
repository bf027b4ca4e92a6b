/*
 * The three do-not-disturb modes; ordinal() follows declaration order, so NACHT is 0.
 */
package app.core;

public enum DoNotDisturbMode {
    NACHT,
    STUMM,
    AUS
}
