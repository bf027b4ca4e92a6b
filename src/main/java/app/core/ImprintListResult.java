package app.core;

import java.util.List;

/** One page of the imprint review list: the cases (ReviewCaseItem) and the counts per state. */
public final class ImprintListResult {
    public final List<ReviewCaseItem> items;
    public final ImprintCounts counts;

    public ImprintListResult(List<ReviewCaseItem> items, ImprintCounts counts) {
        this.items = items;
        this.counts = counts;
    }
}
