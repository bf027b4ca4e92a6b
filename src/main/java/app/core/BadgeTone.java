package app.core;

/**
 * Colour tone of a status badge. The screens map it to a colour by ordinal (muted grey, the
 * accent, success green, warning amber, error red), so the order of the constants matters.
 */
public enum BadgeTone {
    MUTED,
    PRIMARY,
    GREEN,
    AMBER,
    RED
}
