package app.ui;

import kotlin.NoWhenBranchMatchedException;

/** An exhaustive Kotlin "when" without a matching branch. */
public final class Unreachable {
    private Unreachable() {
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
