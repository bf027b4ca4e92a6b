/*
 * IllegalStateException subtype whose only constructor passes its message straight to the
 * superclass.
 */
package app.ui;

public final class InvalidStateError extends IllegalStateException {
    public InvalidStateError(String str) {
        super(str);
    }
}
