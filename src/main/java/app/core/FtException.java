/*
 * Unchecked exception that carries only a message string, with no cause attached.
 */
package app.core;

public final class FtException extends RuntimeException {
    public FtException(String msg) { super(msg); }
}
