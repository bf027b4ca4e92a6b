/*
 * A checked exception type that adds nothing to Exception but its own type.
 */
package app.core;

public final class OperationFailedException extends Exception {
}
