package app.core;

/**
 * Keeps one optional reference; only bit 0 of the mask is read, so other bits have no effect.
 */
public final class Wrapper {

    public final CharCursor inner;

    // Bit 0 of mask makes the value default to null.
    public Wrapper(AudioAttributesHolder inner, int mask) {
        this.inner = (mask & 1) != 0 ? null : inner;
    }

}
