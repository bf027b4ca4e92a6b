/*
 * Checked exception carrying an API error message, also kept in a public field.
 */
package app.core;

public final class ApiException extends Exception {

    public final String message;

    public ApiException(String message) {
        super(message);
        this.message = message;
    }
}
