/*
 * Pairs a single char with the int that is handed up to TaggedBase.
 */
package app.core;

public final class CharToken extends TaggedBase {
    public final char ch;

    public CharToken(char ch, int n) {
        super(n);
        this.ch = ch;
    }
}
