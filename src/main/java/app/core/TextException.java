/*
 * An exception that only carries a message string.
 */
package app.core;

public final class TextException extends UnknownFieldException {
    public TextException(String str) {
        super(str);
    }
}
