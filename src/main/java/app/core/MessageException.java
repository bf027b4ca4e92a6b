/*
 * Checked exception that carries only a message string.
 */
package app.core;

public class MessageException extends Exception {

    public MessageException(String message) {
        super(message);
    }
}
