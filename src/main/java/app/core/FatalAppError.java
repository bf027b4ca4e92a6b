/*
 * Error subclass with a message; catch (Exception) blocks do not catch it.
 */
package app.core;

public final class FatalAppError extends Error {
    public FatalAppError(String message) {
        super(message);
    }
}
