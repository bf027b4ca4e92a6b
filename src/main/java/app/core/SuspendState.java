/*
 * Three states; ordinal() follows the listed order, from 0 to 2.
 */
package app.core;

public enum SuspendState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
