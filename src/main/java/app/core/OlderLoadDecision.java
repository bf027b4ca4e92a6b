package app.core;

/**
 * What to do after a page of chat history arrived: whether older messages remain (hasMore),
 * whether to fetch the next older page right away (fetchMore) and whether to retry later
 * (retryLater).
 */
public final class OlderLoadDecision {
    public final boolean hasMore;
    public final boolean fetchMore;
    public final boolean retryLater;

    public OlderLoadDecision(boolean hasMore, boolean fetchMore, boolean retryLater) {
        this.hasMore = hasMore;
        this.fetchMore = fetchMore;
        this.retryLater = retryLater;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OlderLoadDecision)) {
            return false;
        }
        OlderLoadDecision that = (OlderLoadDecision) other;
        return hasMore == that.hasMore && fetchMore == that.fetchMore && retryLater == that.retryLater;
    }

    @Override
    public int hashCode() {
        return (((Boolean.hashCode(hasMore) * 31) + Boolean.hashCode(fetchMore)) * 31) + Boolean.hashCode(retryLater);
    }

    @Override
    public String toString() {
        return "OlderLoadDecision(hasMore=" + hasMore + ", fetchMore=" + fetchMore + ", retryLater=" + retryLater + ")";
    }
}
