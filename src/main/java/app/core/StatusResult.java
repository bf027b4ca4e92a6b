/*
 * Mutable holder for a success flag and an optional message.
 */
package app.core;

public final class StatusResult {

    public boolean success;

    public String message;
}
