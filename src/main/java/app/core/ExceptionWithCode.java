package app.core;

import kotlin.NoWhenBranchMatchedException;

/**
 * Thrown where a switch over an enum's ordinal meets a value it has no branch for: Kotlin's
 * NoWhenBranchMatchedException. The flag says whether the unmatched value was expected to be
 * reachable at all; the callers pass false.
 */
public final class ExceptionWithCode extends NoWhenBranchMatchedException {
    public final boolean reachable;

    public ExceptionWithCode(boolean reachable) {
        super();
        this.reachable = reachable;
    }
}
