/*
 * Reads a char array through a movable position, with one-character lookahead that yields '\0'
 * past either end of the array, and ASCII-first character tests. Callers set length, buffer and
 * position, then alternate peekChar and advance. readTokenUntilColon relies on that '\0' to detect
 * the end of input.
 */
package app.core;

import java.text.ParseException;

public abstract class CharCursor {
    /**
     * Logical end used only by atEnd. peekChar checks the array bounds instead, so reads can go
     * past length up to the array's real end.
     */
    public int length;
    public int position;
    public Object buffer;

    public CharCursor(int length, char[] buffer, int position){
        this.length = length;
        this.buffer = buffer;
        this.position = position;
    }
    public boolean atEnd() {
        return position >= length;
    }
    /**
     * Returns '\0' when the index lies outside the buffer.
     */
    public char peekChar(int idx) {
        try {
            // A negative or too-large index is caught and gives '\0'. A null buffer still throws
            // NullPointerException, and a non-char[] buffer throws ClassCastException.
            return ((char[])buffer)[position + idx];
        } catch(final IndexOutOfBoundsException ex) {
            return '\0';
        }
    }

    public static boolean isAsciiLetter(final char ch) {
        if (ch <= 0x7f) {
            return (ch >= 'a') && (ch <= 'z') || (ch >= 'A') && (ch <= 'Z');
        } else {
            return Character.isLowerCase(ch) || Character.isUpperCase(ch);
        }
    }

    public static boolean isAsciiAlphanumeric(final char ch) {
        if (ch <= 0x7f) {
            return (ch >= 'a') && (ch <= 'z') || (ch >= 'A') && (ch <= 'Z') || (ch <= '9') && (ch >= '0');
        } else {
            return Character.isLowerCase(ch) || Character.isUpperCase(ch) || Character.isDigit(ch);
        }
    }
    public static boolean isAsciiDigit(final char ch) {
        if (ch <= 0x7f) {
            return (ch <= '9') && (ch >= '0');
        } else {
            return Character.isDigit(ch);
        }
    }
    /**
     * Digits go through isAsciiDigit, so non-ASCII digits that Character.isDigit accepts also
     * pass.
     */
    public static boolean isHexDigit(final char ch) {
        return (ch >= 'A') && (ch <= 'F')
                || (ch >= 'a') && (ch <= 'f')
                || isAsciiDigit(ch);
    }

    public void advance(final int i) {
        position += i;
    }
    /**
     * Leaves position on the colon without consuming it. From "ab:c" at position 0 it returns "ab"
     * and leaves position at 2. A '\0' before any colon, whether past the end or stored in the
     * array, throws ParseException with offset 0.
     */
    public String readTokenUntilColon() throws ParseException {
        int posA = position;
        char ch;
        while(true){
            ch = peekChar(0);
            if (ch == ':') {
                break;
            }
            else if (ch == 0) {
                throw new ParseException("EOL reached",0);
            }
            else {
                advance(1);
            }
        }
        return String.valueOf((char[])buffer,posA, position -posA);
    }

    public CharCursor() {}
}
