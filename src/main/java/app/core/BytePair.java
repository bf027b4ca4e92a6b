package app.core;

/**
 * Both arrays are kept by reference as passed in.
 */
public final class BytePair {
    public final byte[] first;
    public final byte[] second;

    // kind only tells the call sites apart; every kind stores both arrays.
    public BytePair(byte[] first, byte[] second, int kind) {
        this.first = first;
        this.second = second;
    }
}
