package app.core;

/**
 * One entry of PlaceCache: the loaded moment summary (null after an error), whether the entry is a
 * cached error, and when it was stored (elapsedRealtime).
 */
public final class CachedPlace {
    public final RouteSummary summary;
    public final boolean failed;
    public final long storedAt;

    public CachedPlace(RouteSummary summary, boolean failed, long storedAt) {
        this.summary = summary;
        this.failed = failed;
        this.storedAt = storedAt;
    }
}
