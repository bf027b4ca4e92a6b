package app.core;

import java.util.List;

/** A feed page read from the disk cache: its posts and when it was saved (ms since the epoch). */
public final class FeedResult {
    public final List items;
    public final long timestamp;

    public FeedResult(List items, long timestamp) {
        this.items = items;
        this.timestamp = timestamp;
    }
}
