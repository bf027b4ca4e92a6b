/*
 * An IllegalArgumentException subtype that carries only a message.
 */
package app.core;

public final class InvalidInputException extends IllegalArgumentException {
    public InvalidInputException(String message) {
        super(message);
    }
}
