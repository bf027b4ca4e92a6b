/*
 * Enum of five task filter values; their ordinals follow declaration order.
 */
package app.core;

public enum TaskFilter {
    DRINGEND,
    FAELLIG,
    NEU,
    MEINE,
    UEBERFAELLIG
}
