/*
 * Thin CharCursor subclass that passes usage, buffer and index to its parent constructor.
 */
package app.core;

public final class AudioAttributesHolder extends CharCursor {
    public AudioAttributesHolder(int usage, char[] buffer, int i) {
        super(usage, buffer, i);
    }
}
