/*
 * Checked exception with no members of its own, so callers must declare or catch it.
 */
package app.core;

public final class ProcessingException extends Exception {
}
