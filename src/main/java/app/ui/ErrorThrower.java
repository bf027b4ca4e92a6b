/*
 * Static helpers that each throw at once and never return normally, for an unmatched when branch,
 * a failed argument check carrying its message, or a concurrent modification.
 */
package app.ui;

import java.util.ConcurrentModificationException;

import kotlin.NoWhenBranchMatchedException;

/** Kotlin's when/require failures as the app.ui callers name them. */
public final class ErrorThrower {
    private ErrorThrower() {
    }

    /**
     * This method and the next two throw the same exception and differ only in the name the caller
     * uses.
     */
    public static void throwNoWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwNoMatch() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * The message goes into the exception unchanged.
     */
    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }
}
