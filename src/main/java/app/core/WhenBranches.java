package app.core;

import kotlin.NoWhenBranchMatchedException;

/**
 * The error of an exhaustive Kotlin when that matched no branch.
 */
public final class WhenBranches {
    private WhenBranches() {
    }

    public static void noMatch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }
}
