/*
 * Gathers one-line helpers that each throw one fixed exception. The no-argument group throws
 * NoWhenBranchMatchedException, the message group throws IllegalArgumentException or
 * IllegalStateException, and the iterator pair throws ConcurrentModificationException or
 * NoSuchElementException. Every method is declared void but never returns normally, so code after
 * a call runs only if the call is skipped.
 */
package app.ui;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

/**
 * Kotlin's require/check/when failures as the decompiled callers name them: each throws the
 * exception the Kotlin standard library throws in that place.
 */
public final class ArgumentChecker {
    /**
     * Private and empty, so the class only holds static methods and is never instantiated.
     */
    private ArgumentChecker() {
    }

    // --- exhaustive "when" without a matching branch ---
    public static void unreachable() {
        // All nine methods in this group behave the same; any of them may be called where a
        // when-expression has no matching branch.
        throw new NoWhenBranchMatchedException();
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unexpectedBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwNoBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void failNoBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void failUnreachable() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwError() {
        throw new NoWhenBranchMatchedException();
    }

    // --- require(...) ---
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failRequirement(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failCount(int count, String message) {
        // The count is appended after the message, e.g. failCount(3, "size: ") throws with the
        // message "size: 3".
        throw new IllegalArgumentException(message + count);
    }

    // --- check(...) ---
    public static void failCheck(String message) {
        // Both check methods differ from the require group only in throwing IllegalStateException.
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    // --- iterators ---
    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }
}
