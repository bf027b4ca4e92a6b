/*
 * Checked exception that carries only the message passed to it.
 */
package app.core;

public class InputException extends Exception {
    public InputException(String message) {
        super(message);
    }
}
