package app.core;

/**
 * Thrown when a luminance histogram has no usable black point (TaggedHolder.estimateBlackPoint):
 * the two peaks lie too close together or the histogram is empty. One shared instance without a
 * stack trace, as the barcode reader this comes from uses for its not-found case.
 */
public final class NoBlackPointException extends Exception {
    private static final NoBlackPointException INSTANCE = new NoBlackPointException();

    private NoBlackPointException() {
        super(null, null, false, false);
    }

    public static NoBlackPointException getInstance() {
        return INSTANCE;
    }
}
