package app.core;

import kotlin.NoWhenBranchMatchedException;

/**
 * The error of an exhaustive Kotlin when that matched no branch.
 */
public final class WhenErrors {
    private WhenErrors() {
    }

    public static void noBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noMatch() {
        throw new NoWhenBranchMatchedException();
    }
}
