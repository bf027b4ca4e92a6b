/*
 * Checked exception type with no fields or behaviour of its own.
 */
package app.core;

public final class FeedException extends Exception {
}
