/*
 * Declares three codec constants; the private constructor adds no state.
 */
package app.core;

public enum Codec {
    G711,
    AAC,

    OPUS;

    private Codec() {
    }
}
