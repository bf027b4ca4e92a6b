package app.core;

import java.util.List;

/**
 * The outcome of the self-test's layout check (LayoutCheckRunnable): one line per layout that
 * failed to inflate, how many layouts there were in all, how many inflated and how many were not
 * checked (layouts with fragment tags).
 */
public final class UiCheckResult {
    public final List problems;
    public final int total;
    public final int passed;
    public final int skipped;

    public UiCheckResult(List problems, int total, int passed, int skipped) {
        this.problems = problems;
        this.total = total;
        this.passed = passed;
        this.skipped = skipped;
    }

    @Override
    public final String toString() {
        return "UiCheckResult(problems=" + this.problems + ", total=" + this.total + ", passed=" + this.passed + ", skipped=" + this.skipped + ")";
    }
}
