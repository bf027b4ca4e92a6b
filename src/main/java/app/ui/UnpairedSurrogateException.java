/*
 * Reports an unpaired UTF-16 surrogate, with index and length in the message.
 */
package app.ui;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super(BooleanHashUtils.concat(index, length, "Unpaired surrogate at index ", " of "));
    }
}
